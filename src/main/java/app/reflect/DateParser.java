/*
 * Parses text into a Date by calling DateUtility.getDate through reflection with the text, a
 * pattern and a TimeZone. On the first call it resolves the three parameter classes, the Date
 * return class and the declaring class, then finds the method, makes it accessible and caches it
 * with its class in static fields. Later calls reuse the cached Method, pass the arguments through
 * unchanged, and rethrow whatever the target throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DateParser {
  private static Class targetClass;

  private static Method targetMethod;

  public static Date parseDate(Object text, Object pattern, Object timeZone) throws Throwable {
    Class cachedClass = targetClass;
    Method method = targetMethod;
    // This block runs again after a failed lookup, because targetMethod is assigned only as the
    // last step.
    if (method == null) {
      try {
        Class<?> _param0Type = FunctionDelegateComparator.classForName("java.lang.String");
        Class<?> _param1Type = FunctionDelegateComparator.classForName("java.lang.String");
        Class<?> _param2Type = FunctionDelegateComparator.classForName("java.util.TimeZone");
        Class<?>[] _parameterTypes = new Class<?>[] {
            _param0Type,
            _param1Type,
            _param2Type
        };
        Class<?> _returnType =
            FunctionDelegateComparator.classForName("java.util.Date");
        Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
        targetClass = _targetClass;
        method = ReflectUtil.findMethod(_targetClass, "getDate",
            _parameterTypes, _returnType);
        method.setAccessible(true);
        targetMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      Object[] _targetArgs = new Object[] {
          text,
          pattern,
          timeZone
      };
      // A null result from the target passes through the cast as null.
      return (Date)method.invoke(targetClass, _targetArgs);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
