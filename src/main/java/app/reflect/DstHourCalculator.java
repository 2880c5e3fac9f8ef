/*
 * Returns the byte that DSTUtility.calculateHourWithDSTOffset computes from a TimeZone, an int
 * hour and a Calendar, calling it through reflection. The Method is resolved on first use and
 * cached in a static field. Each call then puts the arguments into an array and invokes the cached
 * Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DstHourCalculator {
  private static Class targetClass;

  private static Method targetMethod;

  public static byte calculateHourWithDstOffset(Object timeZone, int hour,
      Object calendar) throws Throwable {
    Class cachedClass = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class<?> _param0Type = FunctionDelegateComparator.classForName("java.util.TimeZone");
        // int.class is used, not Integer, because the parameter is declared as a primitive int.
        Class<?> _param1Type =
            int.class;
        Class<?> _param2Type = FunctionDelegateComparator.classForName("java.util.Calendar");
        Class<?>[] _parameterTypes = new Class<?>[] {
            _param0Type,
            _param1Type,
            _param2Type
        };
        Class<?> _returnType =
            byte.class;
        Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DSTUtility");
        targetClass = _targetClass;
        method = ReflectUtil.findMethod(_targetClass, "calculateHourWithDSTOffset",
            _parameterTypes, _returnType);
        method.setAccessible(true);
        targetMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      Object[] _targetArgs = new Object[] {
          timeZone,
          hour,
          calendar
      };
      return (byte)method.invoke(targetClass, _targetArgs);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
