/*
 * Asks a logback SiftingAppenderBase whether it is started by calling isStarted() through
 * reflection, and returns the answer. The Method is looked up on SiftingAppenderBase once and
 * cached in a static field. Exceptions from the target are unwrapped and leave through rethrow
 * undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes isStarted() reflectively; the looked-up method is cached
public class StartedCheck {

  private static Class targetClass;
  /**
   * Null until a lookup completes. It is written after setAccessible, so a cached Method is always
   * accessible.
   */
  private static Method targetMethod;

  public static boolean checkStarted(
      Object contextAwareAppender
  ) throws NoSuchMethodException {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          // An empty parameter array selects the no-argument isStarted.
          Class<?>[] params = new Class<?>[0];
          Class<?> returnType = boolean.class;
          cls = FunctionDelegateComparator.classForName(
              "ch.qos.logback.core.sift.SiftingAppenderBase"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "isStarted", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // contextAwareAppender must be a SiftingAppenderBase, or invoke throws
        // IllegalArgumentException. The boxed boolean result is unboxed on return.
        return (Boolean) meth.invoke(contextAwareAppender);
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
