/*
 * Asks a logback SiftingAppenderBase whether an event marks the end of life by calling its
 * eventMarksEndOfLife through reflection, and returns the boolean answer. The Method is looked up
 * once, made accessible, and cached in a static field. Exceptions from the target are unwrapped,
 * and any throwable leaves through rethrow undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes eventMarksEndOfLife(Object) reflectively; the looked-up method is cached
public class LifeMarkChecker {

  private static Class targetClass;
  /**
   * Null until a lookup completes. It is set only after setAccessible, so a partial failure leaves
   * it null for a retry.
   */
  private static Method targetMethod;

  public static boolean checkEventMarksEndOfLife(
      Object contextAwareAppender,
      Object event
  ) throws NoSuchMethodException {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          // The event parameter is the class's generic event type, which erases to Object, so the
          // lookup must use Object.
          Class<?>[] params = new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.Object") };
          Class<?> returnType = boolean.class;
          cls = FunctionDelegateComparator.classForName(
              "ch.qos.logback.core.sift.SiftingAppenderBase"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "eventMarksEndOfLife", params, returnType);
          // Lets invoke reach the method even when it is not public.
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // invoke boxes the boolean result. The cast to Boolean and auto-unboxing turn it back into
        // the primitive that is returned.
        return (Boolean) meth.invoke(contextAwareAppender, event);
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
