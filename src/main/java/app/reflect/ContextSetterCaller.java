/*
 * Sets a logback Context on a PropertySetter by reflectively calling its setContext(Context). The
 * Method is looked up once and cached in static fields. The call returns nothing, and setContext's
 * own exceptions reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextSetterCaller {

  private static Class targetClass;
  private static Method targetMethod;

  public static void setContext(Object target, Object arg1) {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          // This local holds the parameter type Context, not an argument value.
          final Class arg0 = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
          final Class returnType = void.class;
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter");
          tm = ReflectUtil.findMethod(tc, "setContext", new Class[]{arg0}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // The cache is left empty, so the next call tries the lookup again.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // arg1 must be a Context or null. Anything else makes invoke throw
        // IllegalArgumentException, which the outer catch passes on through rethrow.
        tm.invoke(target, arg1);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Every throwable, checked or not, leaves here without a declaration.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
