/*
 * Sets a timeout by calling setTimeout(long) on a receiver of the class loaded by name through
 * reflection. The Method is found on the first call and kept in a static field. Any exception,
 * including checked ones from the target, leaves through rethrow without a declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes setTimeout(long) reflectively; the looked-up method is cached
public class TimeoutSetter {

  private static Class targetClass;
  /**
   * Null until the first lookup finishes. It is assigned last, so it only holds a Method already
   * made accessible.
   */
  private static Method targetMethod;

  public static void applyTimeout(Object Value, long timeout) {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          // The target takes a primitive long, so long.class is used rather than Long.class.
          Class<?>[] params = new Class<?>[] { long.class };
          Class<?> returnType = void.class;
          cls = FunctionDelegateComparator.classForName(
              "ch.nfTz20.cqRdj9.gaIQN3.gmaSp4.iBDjH6"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "setTimeout", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // timeout is boxed for invoke and unboxed back to long. Zero or negative values pass
        // through unchecked.
        meth.invoke(Value, timeout);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
