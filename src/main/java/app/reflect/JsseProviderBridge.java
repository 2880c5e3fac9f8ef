package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class JsseProviderBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Calls getJSSEProvider(String) on target; argument is passed through unchanged and must be a
   * String or null at run time.
   */
  public static String getJsseProvider(Object target, Object argument) {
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
          method = ReflectUtil.findMethod(ownerClass, "getJSSEProvider", paramTypes, returnType);
          method.setAccessible(true);
          // Cached only after setAccessible succeeds, so a failed lookup is retried on the next
          // call.
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        return (String)method.invoke(target, argument);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable error) {
      // Throwables leave unchanged and undeclared.
      throw rethrow$(error);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
