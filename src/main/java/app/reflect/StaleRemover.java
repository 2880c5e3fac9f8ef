/*
 * Calls removeStaleComponents(long) on a receiver of the class loaded by name through reflection,
 * passing a timestamp. The Method is looked up once, made accessible, and kept in a static field
 * for later calls. Exceptions from the target are unwrapped, and any throwable leaves through
 * rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes removeStaleComponents(long) reflectively; the looked-up method is cached
public class StaleRemover {

  private static Class targetClass;
  /**
   * Null until a lookup completes. It is set only after setAccessible, so a failed lookup is
   * retried on the next call.
   */
  private static Method targetMethod;

  public static void removeStale(Object Value, long timestamp) throws NoSuchMethodException {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          // A primitive long, not Long, matches the target's parameter.
          Class<?>[] params = new Class<?>[] { long.class };
          Class<?> returnType = void.class;
          cls = FunctionDelegateComparator.classForName(
              "ch.nfTz20.cqRdj9.gaIQN3.gmaSp4.iBDjH6"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "removeStaleComponents", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // timestamp is boxed for the varargs call and unboxed by invoke. Its value is passed on
        // unchecked.
        meth.invoke(Value, timestamp);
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
