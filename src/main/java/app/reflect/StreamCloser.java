/*
 * Calls IncludeAction's close(InputStream) on a given instance through reflection, with the Method
 * found once and cached in static fields. The stream to pass goes in as arg1, and any exception
 * close raises is rethrown to the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StreamCloser {

  private static Class targetClass;
  private static Method targetMethod;

  public static void close(Object target, Object arg1) {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          // This local holds the InputStream parameter type, not an argument value.
          final Class arg0 = FunctionDelegateComparator.classForName("java.io.InputStream");
          final Class returnType = void.class;
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IncludeAction");
          tm = ReflectUtil.findMethod(tc, "close", new Class[]{arg0}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // Nothing is cached on failure, so the next call repeats the lookup.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // arg1 must be an InputStream or null to match the parameter. A null target makes invoke
        // throw NullPointerException.
        tm.invoke(target, arg1);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Checked exceptions such as those from closing the stream leave undeclared through rethrow.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
