/*
 * Creates a cx5n85 from a String and two ints through its declared constructor and returns it as a
 * cbor AdditionalInformation. The constructor is found and opened on the first call, then cached
 * for later ones.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class TokenFactory {

  static private Class cachedClass;
  static private java.lang.reflect.Constructor cachedConstructor;

  static public co.nstant.in.cbor.model.AdditionalInformation createToken(Object text, int firstValue, int secondValue) {
    try {
      java.lang.reflect.Constructor localConstructor;
      if ((localConstructor = cachedConstructor) == null) {
        try {
          // getDeclaredConstructor needs the exact (String, int, int) signature; otherwise
          // NoSuchMethodException is thrown and reaches the caller through rethrow.
          localConstructor = (cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.cx5n85"))
              .getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"), int.class, int.class);
          localConstructor.setAccessible(true);
          cachedConstructor = localConstructor;
        } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
      }
      try {
        // The two ints are boxed for newInstance and unboxed again to match the int parameters.
        // text may be null, and the constructor receives it as is. A non-String text gives
        // IllegalArgumentException.
        return (co.nstant.in.cbor.model.AdditionalInformation) localConstructor.newInstance(text, firstValue, secondValue);
      } catch (InvocationTargetException invocationTargetException) {
        // Exceptions from the constructor body are unwrapped to their original type.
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
