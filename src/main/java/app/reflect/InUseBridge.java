package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InUseBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Calls isInUse() on target through a Method resolved once and kept in static fields.
   */
  public static boolean isInUse(Object target) {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (method == null) {
        try {
          Class[] paramTypes = new Class[] {};
          Class returnType = Boolean.TYPE;
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
          targetClass = ownerClass;
          method = ReflectUtil.findMethod(ownerClass, "isInUse", paramTypes, returnType);
          // Access checks are lifted before caching, so every later invoke reaches non-public
          // members too.
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // The boxed Boolean from invoke is unboxed to the primitive return value.
        return ((Boolean)method.invoke(target)).booleanValue();
      } catch (InvocationTargetException e) {
        // Unwrapped so callers see isInUse's own exception.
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
