/*
 * Turns a threeten-backport DayOfWeek into a byte by calling DSTUtility.calculateDayOfWeek through
 * reflection. The Method is found on the first call, made accessible and cached. Each call then
 * passes the argument straight through and unboxes the result.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DayOfWeekCalculator {
  private static Class targetClass;

  private static Method targetMethod;

  /**
   * Because the result is unboxed, a null return from the target would raise NullPointerException
   * here.
   */
  public static byte calculateDayOfWeek(Object dayOfWeek) throws Throwable {
    Class cachedClass = targetClass;
    Method method = targetMethod;
    if (method == null) {
      try {
        Class<?> _param0Type = FunctionDelegateComparator.classForName("org.threeten.bp.DayOfWeek");
        Class<?>[] _parameterTypes = new Class<?>[] {
            _param0Type
        };
        Class<?> _returnType =
            byte.class;
        Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DSTUtility");
        targetClass = _targetClass;
        method = ReflectUtil.findMethod(_targetClass, "calculateDayOfWeek",
            _parameterTypes, _returnType);
        method.setAccessible(true);
        targetMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      Object[] _targetArgs = new Object[] {
          dayOfWeek
      };
      return (byte)method.invoke(targetClass, _targetArgs);
    } catch (InvocationTargetException e) {
      // Unwraps the target's own exception so callers see that exception and not the reflective
      // wrapper.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
