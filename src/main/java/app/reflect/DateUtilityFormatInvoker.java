/*
 * Runs DateUtility.convertTo24HourFormat(Context, String) by reflection and returns its String
 * result. The Method is found once, made accessible and kept in static fields, and later calls
 * skip the lookup because only a null cachedMethod triggers it. Any failure, from class resolution
 * to an exception inside the target, reaches the caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: DateUtility.convertTo24HourFormat
 */
public class DateUtilityFormatInvoker {

  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  public static String formatTo24Hour(Object param0, Object param1) {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
          // The parameter types are resolved by name too, so a missing Context or String class
          // also ends in the NoClassDefFoundError below.
          xpMethod = ReflectUtil.findMethod(xpClass, "convertTo24HourFormat", new Class[]{FunctionDelegateComparator.classForName("android.content.Context"), FunctionDelegateComparator.classForName("java.lang.String")}, FunctionDelegateComparator.classForName("java.lang.String"));
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The Class object fills the receiver slot, and Method.invoke ignores that argument when
        // the target is static. param0 and param1 are passed as the Context and the String.
        return (String) xpMethod.invoke(xpClass, param0, param1);
      } catch (InvocationTargetException e) {
        throw sneakyThrow(e.getCause());
      } catch (IllegalAccessException e) {
        throw sneakyThrow(e.getCause());
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
