/*
 * Reports whether a cbor UnicodeString is chunked by calling its isChunked through reflection. The
 * Method is resolved against UnicodeString on the first call and reused afterwards, so later calls
 * do no lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChunkedFlagAccessor {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  /**
   * Reads isChunked from a UnicodeString. Invoke boxes the result, and booleanValue unboxes it.
   */
  static public boolean isChunked(Object obj) {
    try {
      java.lang.reflect.Method localMethod;
      // The lookup runs only while cachedMethod is null. A failed lookup leaves it null, so the
      // next call retries.
      if ((localMethod = cachedMethod) == null) {
        try {
          cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.UnicodeString");
          localMethod = ReflectUtil.findMethod(cachedClass, "isChunked"
                  , new Class[] {}
                  , boolean.class);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          // NoClassDefFoundError is unchecked, so it passes through the outer catch and rethrow
          // like any other throwable.
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // A null obj gives NullPointerException from invoke, and an object of another class gives
        // IllegalArgumentException; both escape through rethrow unchanged.
        return ((Boolean) localMethod.invoke(obj)).booleanValue();
      } catch (InvocationTargetException invocationTargetException) {
        // An exception thrown by isChunked itself is unwrapped before it leaves.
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
