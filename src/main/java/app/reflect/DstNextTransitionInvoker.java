/*
 * Returns the byte array that DSTUtility.getNextTransitionTime yields for a TimeZone and a
 * threeten-backport ZonedDateTime, calling it through reflection. The Method is looked up once,
 * made accessible with setAccessible, and cached with its class. Later calls invoke it directly
 * and rethrow the target's own exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DstNextTransitionInvoker {
  private static Class targetClass;

  private static Method targetMethod;

  public static byte[] getNextDstTransitionTime(Object timeZone, Object dateTime) throws Throwable {
    Class cachedClass = targetClass;
    Method method = targetMethod;
    // This stays null on every call until a lookup completes. A lookup that throws leaves it null,
    // so the next call retries.
    if (method == null) {
      try {
        Class<?> _param0Type = FunctionDelegateComparator.classForName("java.util.TimeZone");
        Class<?> _param1Type = FunctionDelegateComparator.classForName("org.threeten.bp.ZonedDateTime");
        Class<?>[] _parameterTypes = new Class<?>[] {
            _param0Type,
            _param1Type
        };
        // "[B" is the JVM binary name of byte[], which is the form Class.forName accepts for array
        // types.
        Class<?> _returnType =
            FunctionDelegateComparator.classForName("[B");
        Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DSTUtility");
        targetClass = _targetClass;
        method = ReflectUtil.findMethod(_targetClass, "getNextTransitionTime",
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
          dateTime
      };
      return (byte[])method.invoke(targetClass, _targetArgs);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
