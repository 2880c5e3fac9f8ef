/*
 * Calls encodeTypeChunked(biezP3) on an uhFap5 by reflection. BytesWriter and LengthTypeEncoder
 * target the same declaring class, but each class keeps its own cached Method. The first call
 * loads the parameter and declaring classes by name, finds and opens the method and stores it;
 * later calls only invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChunkedTypeEncoder2 {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  static public void encodeChunkedType(Object obj, Object type) {
    try {
      java.lang.reflect.Method localMethod;
      if ((localMethod = cachedMethod) == null) {
        try {
          // biezP3 must load before findMethod can run. If it is absent, the error below is raised
          // and nothing is cached.
          Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3")};
          cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.uhFap5");
          localMethod = ReflectUtil.findMethod(cachedClass, "encodeTypeChunked"
                  , parameterTypes
                  , void.class);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // type is passed through untouched; a value that is not a biezP3 makes invoke throw
        // IllegalArgumentException.
        localMethod.invoke(obj, type);
      } catch (InvocationTargetException invocationTargetException) {
        // Whatever encodeTypeChunked throws, checked or not, reaches the caller as the original
        // exception.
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
