/*
 * Formats a date by calling DateUtility.getDateDefaultLocalString through reflection with a Date,
 * a pattern String and a TimeZone. The Method is resolved on the first call and kept in a static
 * field with its declaring class, so later calls only build the argument array and invoke it. The
 * arguments are typed Object, so a wrong type shows up only when invoke checks them and throws
 * IllegalArgumentException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DateFormatter {
  private static Class targetClass;

  private static Method targetMethod;

  public static String formatDateDefaultLocal(Object date, Object pattern,
      Object timeZone) throws Throwable {
    Class cachedClass = targetClass;
    Method method = targetMethod;
    // The lookup runs while no Method is cached. targetClass is assigned before findMethod, so it
    // is already set whenever targetMethod has been set.
    if (method == null) {
      try {
        Class<?> _param0Type = FunctionDelegateComparator.classForName("java.util.Date");
        Class<?> _param1Type = FunctionDelegateComparator.classForName("java.lang.String");
        Class<?> _param2Type = FunctionDelegateComparator.classForName("java.util.TimeZone");
        Class<?>[] _parameterTypes = new Class<?>[] {
            _param0Type,
            _param1Type,
            _param2Type
        };
        Class<?> _returnType =
            FunctionDelegateComparator.classForName("java.lang.String");
        Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
        targetClass = _targetClass;
        method = ReflectUtil.findMethod(_targetClass, "getDateDefaultLocalString",
            _parameterTypes, _returnType);
        method.setAccessible(true);
        targetMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      Object[] _targetArgs = new Object[] {
          date,
          pattern,
          timeZone
      };
      // The Class object is passed as the receiver, and Method.invoke ignores the receiver only
      // when the target method is static.
      return (String)method.invoke(targetClass, _targetArgs);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
