/*
 * Returns the byte that DSTUtility.calculateNumberOfWeeksInMonth computes for a Calendar, calling
 * it through reflection. The Method is resolved once, made accessible and kept in a static field
 * with its class. Each call then invokes it with the Calendar and unboxes the Byte result.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WeeksInMonthCalculator {
  private static Class targetClass;

  private static Method targetMethod;

  public static byte calculateWeeksInMonth(Object calendar) throws Throwable {
    Class cachedClass = targetClass;
    Method method = targetMethod;
    // The lookup is retried on each call until it succeeds, because the field is assigned only at
    // the end.
    if (method == null) {
      try {
        Class<?> _param0Type = FunctionDelegateComparator.classForName("java.util.Calendar");
        Class<?>[] _parameterTypes = new Class<?>[] {
            _param0Type
        };
        Class<?> _returnType =
            byte.class;
        Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DSTUtility");
        targetClass = _targetClass;
        method = ReflectUtil.findMethod(_targetClass, "calculateNumberOfWeeksInMonth",
            _parameterTypes, _returnType);
        method.setAccessible(true);
        targetMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      Object[] _targetArgs = new Object[] {
          calendar
      };
      return (byte)method.invoke(targetClass, _targetArgs);
    } catch (InvocationTargetException e) {
      // Unwraps the target's exception so the caller receives it directly.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
