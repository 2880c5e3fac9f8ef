package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PropertyBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Calls getProperty(String, String, String) on target with first, second and third in that
   * order; each must be a String or null.
   */
  public static String getProperty(Object target, Object first, Object second, Object third) {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (targetMethod == null) {
        try {
          Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String")};
          Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory");
          targetClass = ownerClass;
          method = ReflectUtil.findMethod(ownerClass, "getProperty", paramTypes, returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // The three arguments fill the varargs array in order; a count or type mismatch makes
        // invoke throw IllegalArgumentException.
        return (String)method.invoke(target, first, second, third);
      } catch (InvocationTargetException e) {
        // Unwrapped so the caller sees getProperty's own exception.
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
