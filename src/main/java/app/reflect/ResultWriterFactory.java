/*
 * Constructs a ywnnT1 from a serom8 and an OutputStream through its declared constructor and
 * returns it as a DoublePrecisionFloatEncoder. OutputWriterFactory follows the same path with
 * ibKpR8 and SinglePrecisionFloatEncoder, and the two keep separate constructor caches.
 */
package app.reflect;

import co.nstant.in.cbor.encoder.DoublePrecisionFloatEncoder;

import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ResultWriterFactory {

  static private Class cachedClass;
  static private java.lang.reflect.Constructor cachedConstructor;

  /**
   * Creates a DoublePrecisionFloatEncoder from a serom8 and an OutputStream. If either argument has the wrong type,
   * newInstance throws IllegalArgumentException.
   */
  static public DoublePrecisionFloatEncoder createResultWriter(Object obj, Object outputStream) {
    try {
      java.lang.reflect.Constructor localConstructor;
      if ((localConstructor = cachedConstructor) == null) {
        try {
          // All three classes load before the constructor is looked up, so any of them missing
          // stops the lookup.
          localConstructor = (cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.ywnnT1"))
              .getDeclaredConstructor(FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.serom8"), FunctionDelegateComparator.classForName("java.io.OutputStream"));
          localConstructor.setAccessible(true);
          cachedConstructor = localConstructor;
        } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
      }
      try {
        // newInstance also throws InstantiationException if ywnnT1 is abstract; like every other
        // failure, it leaves through rethrow unchanged.
        return (DoublePrecisionFloatEncoder) localConstructor.newInstance(obj, outputStream);
      } catch (InvocationTargetException invocationTargetException) {
        // An exception from the constructor body itself is unwrapped to its original type.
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
