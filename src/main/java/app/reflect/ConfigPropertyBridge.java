package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConfigPropertyBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Calls getPropertyFromConfig(String, String) on target with first and second in that order.
   */
  public static String getPropertyFromConfig(Object target, Object first, Object second) {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (targetMethod == null) {
        try {
          // Parameter order here must match the argument order passed to invoke below.
          Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String")};
          Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory");
          targetClass = ownerClass;
          method = ReflectUtil.findMethod(ownerClass, "getPropertyFromConfig", paramTypes, returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // Two arguments go into the varargs array; a non-String in either makes invoke throw
        // IllegalArgumentException.
        return (String)method.invoke(target, first, second);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable error) {
      // Checked exceptions from the target leave undeclared.
      throw rethrow$(error);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
