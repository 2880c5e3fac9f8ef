/*
 * Returns the hash code of a feature toggles object by reflectively calling the no-argument int
 * hashCode method resolved on that class. The resolved Method is cached after the first successful
 * lookup. Every exception is rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FeatureTogglesHashBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static int invokeFeatureTogglesHashCode(Object instance) {
    try {
      Class<?> targetClass = FeatureTogglesHashBridge.targetClass;
      Method method = FeatureTogglesHashBridge.targetMethod;
      if (method == null) {
        try {
          // The empty parameter array selects the no-argument signature. The empty Object array
          // passed to invoke must match it.
          Class[] types = new Class[0];
          Class returnType = int.class;
          targetClass =
              FeatureTogglesHashBridge.targetClass =
              FunctionDelegateComparator.classForName(
                  "com.telmetia.leopard.config.FeatureToggles");
          method =
              ReflectUtil.findMethod(targetClass, "hashCode", types,
                  returnType);
          method.setAccessible(true);
          FeatureTogglesHashBridge.targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // A null instance makes invoke throw NullPointerException, which rethrow passes on
        // unchanged.
        Integer result =
            (Integer) method.invoke(instance, new Object[0]);
        // invoke boxes the int return value as an Integer, which is unboxed here.
        return result.intValue();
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
