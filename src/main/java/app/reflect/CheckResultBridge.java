package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CheckResultBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Calls checkResult() on target through a Method cached in static fields after the first
   * successful resolution.
   */
  public static boolean checkResult(Object target) {
    try {
      Class ownerClass;
      Method method;
      ownerClass = targetClass;
      method = targetMethod;
      if (targetMethod == null) {
        try {
          Class[] paramTypes = new Class[] {};
          Class returnType = Boolean.TYPE;
          ownerClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
          targetClass = ownerClass;
          method = ReflectUtil.findMethod(ownerClass, "checkResult", paramTypes, returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          // A missing class surfaces as NoClassDefFoundError carrying the lookup's message, an
          // Error rather than a checked exception.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // invoke returns the primitive result boxed, so it is unboxed here.
        return ((Boolean)method.invoke(target)).booleanValue();
      } catch (InvocationTargetException e) {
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
