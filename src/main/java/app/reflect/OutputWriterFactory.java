/*
 * Builds an ibKpR8 by reflection from a serom8 and an OutputStream and returns it typed as
 * SinglePrecisionFloatEncoder. The declared constructor is opened with setAccessible, so it can be
 * called whatever its access modifier.
 */
package app.reflect;

import co.nstant.in.cbor.encoder.SinglePrecisionFloatEncoder;

import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class OutputWriterFactory {

  static private Class cachedClass;
  static private java.lang.reflect.Constructor cachedConstructor;

  /**
   * Builds an SinglePrecisionFloatEncoder through its declared constructor. The constructor is looked up on the first
   * call only, and later calls reuse cachedConstructor.
   */
  static public SinglePrecisionFloatEncoder createWriter(Object obj, Object outputStream) {
    try {
      java.lang.reflect.Constructor localConstructor;
      if ((localConstructor = cachedConstructor) == null) {
        try {
          // The assignment inside the parentheses stores the loaded class in cachedClass and calls
          // getDeclaredConstructor on it in one expression. If no (serom8, OutputStream)
          // constructor exists, NoSuchMethodException is thrown and reaches the caller through
          // rethrow.
          localConstructor = (cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.ibKpR8"))
              .getDeclaredConstructor(FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.serom8"), FunctionDelegateComparator.classForName("java.io.OutputStream"));
          localConstructor.setAccessible(true);
          cachedConstructor = localConstructor;
        } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
      }
      try {
        // The cast succeeds only if ibKpR8 is a SinglePrecisionFloatEncoder; otherwise
        // ClassCastException is thrown after the object is already built.
        return (SinglePrecisionFloatEncoder) localConstructor.newInstance(obj, outputStream);
      } catch (InvocationTargetException invocationTargetException) {
        // Exceptions thrown by the constructor body arrive wrapped and are unwrapped here.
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
