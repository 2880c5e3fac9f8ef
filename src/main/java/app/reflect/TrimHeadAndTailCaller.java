/*
 * Invokes IncludeAction's trimHeadAndTail(SaxEventRecorder) on a given instance reflectively. The
 * Method is resolved on the first call and cached for later ones. Nothing is returned, and
 * exceptions from the invoked method reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TrimHeadAndTailCaller {

  private static Class targetClass;
  private static Method targetMethod;

  public static void trimHeadAndTail(Object target, Object arg1) {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          // This local holds the SaxEventRecorder parameter type, which must be loadable for the
          // lookup to succeed.
          final Class arg0 = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.event.SaxEventRecorder");
          final Class returnType = void.class;
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IncludeAction");
          tm = ReflectUtil.findMethod(tc, "trimHeadAndTail", new Class[]{arg0}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // targetMethod stays null, so a later call retries the whole lookup.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // arg1 must be a SaxEventRecorder or null, or invoke throws IllegalArgumentException.
        tm.invoke(target, arg1);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // That IllegalArgumentException, like any other throwable, reaches the caller through
      // rethrow.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The erased cast rethrows the same object, so its type and stack trace stay intact.
    throw (T) thrown;
  }
  
}
