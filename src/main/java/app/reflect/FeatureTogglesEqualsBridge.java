/*
 * Calls the equals(Object) method of a feature toggles configuration class on a given instance by
 * reflection, and returns the boolean result. The Method is resolved on first use and kept in a
 * static field. All failures leave through rethrow, so the public method declares no checked
 * exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FeatureTogglesEqualsBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static boolean invokeFeatureTogglesEquals(Object instance, Object other) {
    try {
      Class<?> targetClass = FeatureTogglesEqualsBridge.targetClass;
      Method method = FeatureTogglesEqualsBridge.targetMethod;
      if (method == null) {
        try {
          Class[] types = new Class[1];
          types[0] = FunctionDelegateComparator.classForName("java.lang.Object");
          Class returnType = boolean.class;
          targetClass =
              FeatureTogglesEqualsBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.config.FeatureToggles");
          method =
              ReflectUtil.findMethod(targetClass, "equals", types, returnType);
          method.setAccessible(true);
          FeatureTogglesEqualsBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // instance is the receiver, so it must be an instance of the resolved class, or invoke
        // throws IllegalArgumentException. other is passed through unchanged.
        Boolean result =
            (Boolean) method.invoke(instance, new Object[] {
                other
            });
        return result.booleanValue();
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable $ex) {
      throw rethrow($ex);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
      throws T {
    throw (T) thrown;
  }
}
