/*
 * Calls encodeTypeAndLength(biezP3, long) on an uhFap5 through reflection and caches the Method in
 * a static field after the first lookup. TypeAndLengthEncoder3 looks up the same name and
 * parameters on a6CoI4, and BigIntegerTypeEncoder looks up a BigInteger variant on vDVKI5; each
 * keeps its own cache.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LengthTypeEncoder {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  static public void encodeLengthType(Object obj, Object type, long length) {
    try {
      java.lang.reflect.Method localMethod;
      if ((localMethod = cachedMethod) == null) {
        try {
          // long.class is a primitive class, so only biezP3 needs loading by name.
          Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3"), long.class};
          cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.uhFap5");
          localMethod = ReflectUtil.findMethod(cachedClass, "encodeTypeAndLength"
                  , parameterTypes
                  , void.class);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // length is boxed to Long here and unboxed by invoke; for example, a length of 24 reaches
        // the target as the long 24. A type that is not a biezP3 makes invoke throw
        // IllegalArgumentException.
        localMethod.invoke(obj, type, length);
      } catch (InvocationTargetException invocationTargetException) {
        // Exceptions from the target method come out with their original type.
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
