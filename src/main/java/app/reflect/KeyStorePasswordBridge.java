package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class KeyStorePasswordBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Calls getKeyStorePassword(String) on target and returns the char[] it gives back, without
   * copying it here.
   */
  public static char[] getKeyStorePassword(Object target, Object argument) {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (targetMethod == null) {
        try {
          Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String")};
          // "[C" is the JVM binary name of char[].
          Class returnType = FunctionDelegateComparator.classForName("[C");
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory");
          targetClass = ownerClass;
          method = ReflectUtil.findMethod(ownerClass, "getKeyStorePassword", paramTypes, returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // argument is typed Object but must be a String or null, or invoke throws
        // IllegalArgumentException.
        return (char[])method.invoke(target, argument);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable error) {
      // Exceptions from the target pass through undeclared.
      throw rethrow$(error);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
