/*
 * Calls endOfLife(String) on a receiver of the class loaded by name, passing one identifier,
 * through reflection. The Method is found on the first call and kept in a static field, so later
 * calls reuse it. Exceptions from the target are unwrapped and rethrown undeclared, even though
 * only NoSuchMethodException appears in the signature.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes endOfLife(String) reflectively; the looked-up method is cached
public class EndOfLifeNotifier {

  private static Class targetClass;
  /**
   * Null until the first lookup completes. It is written after setAccessible, so a cached value is
   * always accessible.
   */
  private static Method targetMethod;

  public static void notifyEndOfLife(
      Object Value,
      Object componentId
  ) throws NoSuchMethodException {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          Class<?>[] params = new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.String") };
          // For a void target, invoke returns null, and the call below discards that result.
          Class<?> returnType = void.class;
          cls = FunctionDelegateComparator.classForName(
              "ch.nfTz20.cqRdj9.gaIQN3.gmaSp4.iBDjH6"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "endOfLife", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // componentId must be a String (or null) at run time, otherwise invoke throws
        // IllegalArgumentException before the target runs.
        meth.invoke(Value, componentId);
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
