/*
 * Returns the result of ElementPath's peekLast() on a given instance. The no-argument method is
 * invoked through reflection, with the Method cached after its first successful lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PeekLastCaller {

  private static Class targetClass;
  private static Method targetMethod;

  public static String peekLast(Object target) throws NoSuchMethodException {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          final Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          // The class is resolved before findMethod, so targetClass can be set even when the
          // method lookup fails.
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementPath");
          tm = ReflectUtil.findMethod(tc, "peekLast", new Class[]{}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // The cache stays empty, so the next call repeats the lookup.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // A null result passes the String cast, so null is returned unchanged. A null target makes
        // invoke throw NullPointerException.
        return (String) tm.invoke(target);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Exceptions from peekLast pass through unwrapped and undeclared.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
