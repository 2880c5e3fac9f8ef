/*
 * Formats a Date with a PrettyTime instance supplied by the caller, reaching
 * PrettyTime.format(Date) through reflection. The Method is looked up once, made accessible and
 * cached in a static field, then invoked on the given formatter object. formatRelative only
 * forwards to formatDate. Every throwable, including checked ones from the target, is rethrown
 * through sneakyThrow, so callers can receive checked exceptions other than the declared
 * NoSuchMethodException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DateStringFormatInvoker {
  private static Class targetClass;

  private static Method targetMethod;

  /**
   * The formatter is the receiver of the call, so it must be an instance of the class that
   * declares the found method; otherwise invoke throws IllegalArgumentException.
   */
  public static String formatDate(Object formatter, Object date) throws NoSuchMethodException {
    try {
      Class cachedClass = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class<?> _param0Type = FunctionDelegateComparator.classForName("java.util.Date");
          Class<?>[] _parameterTypes = new Class<?>[] {
              _param0Type
          };
          Class<?> _returnType =
              FunctionDelegateComparator.classForName("java.lang.String");
          Class<?> _targetClass = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.PrettyTime");
          targetClass = _targetClass;
          method = ReflectUtil.findMethod(_targetClass, "format",
              _parameterTypes, _returnType);
          method.setAccessible(true);
          targetMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      Object[] _targetArgs = new Object[] {
          date
      };
      try {
        return (String)method.invoke(formatter, _targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T)t;
  }

    /**
     * Gives the same result as formatDate and adds no behaviour of its own.
     */
    public static String formatRelative(Object formatter, Object date) throws NoSuchMethodException {
        return formatDate(formatter, date);
    }
}
