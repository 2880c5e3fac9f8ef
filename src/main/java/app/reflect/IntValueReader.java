/*
 * Returns the int that getValue yields on a cbor SimpleValueType, using a Method looked up on the
 * first call and stored in cachedMethod. SimpleValueTypeAccessor returns a SimpleValueType, and
 * this reader can then extract its int.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IntValueReader {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  /**
   * Returns getValue() of a SimpleValueType. A yO5J20 must go through IntValueAccessor instead, since this
   * cached method belongs to SimpleValueType.
   */
  static public int readIntValue(Object obj) {
    try {
      java.lang.reflect.Method localMethod;
      // A lookup that fails leaves the field null, so the next call tries again.
      if ((localMethod = cachedMethod) == null) {
        try {
          cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.SimpleValueType");
          localMethod = ReflectUtil.findMethod(cachedClass, "getValue"
                  , new Class[] {}
                  , int.class);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // An argument of any class other than SimpleValueType makes invoke throw
        // IllegalArgumentException, which rethrow passes on unchanged. The boxed result is
        // unwrapped to a primitive int.
        return ((Integer) localMethod.invoke(obj)).intValue();
      } catch (InvocationTargetException invocationTargetException) {
        // An exception thrown by getValue is unwrapped to its original type.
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
