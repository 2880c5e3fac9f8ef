/*
 * Reads an hour through DateUtility.getHour(Context, String), which is located by reflection on
 * first use and cached in two static fields. The int result comes back boxed from Method.invoke
 * and is unboxed on return. Thrown exceptions are rethrown unchanged rather than wrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: DateUtility.getHour
 */
public class DateUtilityHourInvoker {

  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  public static int readHour(Object param0, Object param1) {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
          // Matching uses the return type as well, here the primitive int.class, not
          // Integer.class.
          xpMethod = ReflectUtil.findMethod(xpClass, "getHour", new Class[]{FunctionDelegateComparator.classForName("android.content.Context"), FunctionDelegateComparator.classForName("java.lang.String")}, int.class);
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // Method.invoke returns the primitive as an Integer, and the cast followed by
        // auto-unboxing gives back an int.
        return (Integer) xpMethod.invoke(xpClass, param0, param1);
      } catch (InvocationTargetException e) {
        throw sneakyThrow(e.getCause());
      } catch (IllegalAccessException e) {
        throw sneakyThrow(e.getCause());
      }
    } catch (Throwable t) {
      // Catches everything raised above, including the NoClassDefFoundError and the already
      // unwrapped cause, and rethrows it unchanged.
      throw sneakyThrow(t);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
