/*
 * Reads the int getValue of a cbor SimpleValue through a reflective Method that is resolved on
 * first use and cached in a static field. SimpleValueTypeAccessor reads from the same class but
 * holds its own cache.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IntValueAccessor {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  /**
   * Returns getValue() of a SimpleValue. Invoke boxes the int result, so the Integer cast and intValue
   * restore it.
   */
  static public int getIntValue(Object obj) {
    try {
      java.lang.reflect.Method localMethod;
      if ((localMethod = cachedMethod) == null) {
        try {
          // If SimpleValue cannot be loaded, the ClassNotFoundException becomes
          // NoClassDefFoundError below and cachedMethod stays null.
          cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.SimpleValue");
          localMethod = ReflectUtil.findMethod(cachedClass, "getValue"
                  , new Class[] {}
                  , int.class);
          localMethod.setAccessible(true);
          // From here on every call skips straight to invoke.
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // If getValue itself throws, the InvocationTargetException branch unwraps it. A null obj
        // fails in invoke with NullPointerException before getValue runs.
        return ((Integer) localMethod.invoke(obj)).intValue();
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Throws any throwable without declaring it.
  static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
