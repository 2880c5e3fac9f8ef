/*
 * Reads the BigInteger held by a cbor UnsignedInteger by calling its no-argument getValue through
 * reflection. The Method is resolved and cached on the first call. bigIntegerValue and getValue
 * delegate to getBigIntegerValue, so all three entry points share one cache and one error path.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BigIntegerValueAccessor {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  static public java.math.BigInteger getBigIntegerValue(Object obj) {
    try {
      java.lang.reflect.Method localMethod;
      if ((localMethod = cachedMethod) == null) {
        try {
          // The return class is loaded and passed to findMethod as the expected return type of
          // getValue.
          Class returnType = FunctionDelegateComparator.classForName("java.math.BigInteger");
          cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.UnsignedInteger");
          localMethod = ReflectUtil.findMethod(cachedClass, "getValue"
                  , new Class[] {}
                  , returnType);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          // A missing class becomes NoClassDefFoundError, and nothing is cached, so a later call
          // tries the lookup again.
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // An obj that is not an UnsignedInteger makes invoke throw IllegalArgumentException, and a
        // null obj gives NullPointerException; both reach the caller unchanged through rethrow. A
        // null return value comes back as null.
        return (java.math.BigInteger) localMethod.invoke(obj);
      } catch (InvocationTargetException invocationTargetException) {
        // Exceptions raised by getValue itself arrive wrapped and are unwrapped here.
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

    /**
     * Alias of getBigIntegerValue with identical results and exceptions.
     */
    public static java.math.BigInteger bigIntegerValue(Object obj) {
        return getBigIntegerValue(obj);
    }

    /**
     * Second alias; it shares the same cached Method as the other entry points.
     */
    public static java.math.BigInteger getValue(Object obj) {
        return getBigIntegerValue(obj);
    }
}
