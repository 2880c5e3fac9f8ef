/*
 * Calls write(int) on a wWW0h9 through a cached reflective Method, so callers can pass the target
 * as a plain Object. The lookup happens on the first call, and each later call only invokes.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ByteSink {

  static private Class cachedClass;
  static private java.lang.reflect.Method cachedMethod;

  /**
   * obj must be a wWW0h9 or a subclass of it. Otherwise invoke throws IllegalArgumentException,
   * and a null obj gives NullPointerException.
   */
  static public void writeByte(Object obj, int value) {
    try {
      java.lang.reflect.Method localMethod;
      if ((localMethod = cachedMethod) == null) {
        try {
          cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.yChC51.wWW0h9");
          // The int parameter type is a primitive class, so only the declaring class has to be
          // loaded by name.
          localMethod = ReflectUtil.findMethod(cachedClass, "write"
                  , new Class[] {int.class}
                  , void.class);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException classNotFoundException) {
          throw new NoClassDefFoundError(classNotFoundException.getMessage());
        }
      }
      try {
        // value is autoboxed to Integer for invoke and unboxed again to match the int parameter.
        localMethod.invoke(obj, value);
      } catch (InvocationTargetException invocationTargetException) {
        // Any exception thrown by write, including a checked one, is rethrown as it is, even
        // though writeByte declares none.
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
