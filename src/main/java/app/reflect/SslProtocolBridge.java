package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SslProtocolBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Calls getSSLProtocol(String) on target; argument must be a String or null at run time, despite
   * its Object type.
   */
  public static String getSslProtocol(Object target, Object argument) {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (targetMethod == null) {
        try {
          Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String")};
          Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory");
          targetClass = ownerClass;
          // The reflected name is getSSLProtocol, spelled differently from this bridge's method.
          method = ReflectUtil.findMethod(ownerClass, "getSSLProtocol", paramTypes, returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        return (String)method.invoke(target, argument);
      } catch (InvocationTargetException e) {
        // Callers see getSSLProtocol's own exception rather than the reflective wrapper.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable error) {
      throw rethrow$(error);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
