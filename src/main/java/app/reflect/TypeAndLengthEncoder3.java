/*
 * Invokes encodeTypeAndLength(biezP3, long) on an a6CoI4 by reflection, caching the Method after
 * the first lookup. LengthTypeEncoder looks up the same signature on uhFap5, but each class caches
 * its own Method, so an object must be passed to the helper whose declaring class it belongs to.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TypeAndLengthEncoder3 {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  static public void encodeTypeAndLength(Object obj, Object type, long length) {
    try {
      java.lang.reflect.Method localMethod;
      if ((localMethod = cachedMethod) == null) {
        try {
          // The primitive long.class needs no loading; only biezP3 and a6CoI4 are resolved by
          // name.
          Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3"), long.class};
          cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.a6CoI4");
          localMethod = ReflectUtil.findMethod(cachedClass, "encodeTypeAndLength"
                  , parameterTypes
                  , void.class);
          localMethod.setAccessible(true);
          // From here on, calls go straight to invoke without any lookup.
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // An obj that is not an a6CoI4 makes invoke throw IllegalArgumentException. length is
        // boxed to Long and unboxed again for the call.
        localMethod.invoke(obj, type, length);
      } catch (InvocationTargetException invocationTargetException) {
        // Failures inside encodeTypeAndLength reach the caller with their original type.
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
