/*
 * Forwards a byte array to write(byte[]) on an uhFap5 object by reflection. The Method is found on
 * the first call and kept in a static field for every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BytesWriter {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  static public void writeBytes(Object obj, byte[] bytes) {
    try {
      java.lang.reflect.Method localMethod;
      if ((localMethod = cachedMethod) == null) {
        try {
          // "[B" is the JVM binary name of byte[], so classForName yields the array class used as
          // the parameter type.
          Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("[B")};
          cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.uhFap5");
          localMethod = ReflectUtil.findMethod(cachedClass, "write"
                  , parameterTypes
                  , void.class);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          // A failed class load leaves cachedMethod null, so each later call repeats the attempt
          // until it succeeds.
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // bytes goes in as the single element of the argument array, and a null bytes reaches
        // write as a null argument. An obj of the wrong class makes invoke throw
        // IllegalArgumentException.
        localMethod.invoke(obj, new Object[] {bytes});
      } catch (InvocationTargetException invocationTargetException) {
        // Failures inside write surface unwrapped, with their original type.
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
