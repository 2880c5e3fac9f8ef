/*
 * Returns getString of a cbor UnicodeString through a reflective Method that is resolved on the
 * first call and cached. ChunkedFlagAccessor queries isChunked on the same class but keeps a
 * separate cache.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StringAccessor {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  static public String getString(Object obj) {
    try {
      java.lang.reflect.Method localMethod;
      if ((localMethod = cachedMethod) == null) {
        try {
          // String is loaded by name to serve as the expected return type for the lookup.
          Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.UnicodeString");
          localMethod = ReflectUtil.findMethod(cachedClass, "getString"
                  , new Class[] {}
                  , returnType);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          // A missing class leaves cachedMethod null, so every call repeats the lookup until it
          // succeeds.
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // A null result is returned as null. A null obj gives NullPointerException, and an object
        // of another class gives IllegalArgumentException.
        return (String) localMethod.invoke(obj);
      } catch (InvocationTargetException invocationTargetException) {
        // An exception thrown by getString is unwrapped to its original type.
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
