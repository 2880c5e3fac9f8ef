/*
 * Calls processPriorToRemoval on a receiver of the class loaded by name. It passes one component,
 * whose parameter type is a second class loaded by name. The Method is looked up on the first
 * call, made accessible, and cached in a static field. Exceptions from the target are unwrapped
 * and rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes processPriorToRemoval reflectively; the looked-up method is cached
public class RemovalNotifier {

  private static Class targetClass;
  /**
   * Null until a lookup completes. It is written after setAccessible, so any cached Method is
   * already accessible.
   */
  private static Method targetMethod;

  public static void notifyPriorToRemoval(
      Object Value,
      Object component
  ) throws NoSuchMethodException {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          // The parameter type is itself loaded by name, so both classes must be present. If
          // either is missing, the call ends in NoClassDefFoundError.
          Class<?>[] params = new Class<?>[] { FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.o5uhE5") };
          Class<?> returnType = void.class;
          cls = FunctionDelegateComparator.classForName(
              "ch.nfTz20.cqRdj9.gaIQN3.gmaSp4.iBDjH6"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "processPriorToRemoval", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // component must be an instance of that parameter class, or null. Anything else makes
        // invoke throw IllegalArgumentException.
        meth.invoke(Value, component);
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
