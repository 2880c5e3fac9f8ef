/*
 * Fetches a minute value through DateUtility.getMinute(Context, String) by reflection. The first
 * call resolves the class, finds the method by name, parameter types and int return type, and
 * stores it in static fields, and every later call goes straight to invoke. The boxed result is
 * unboxed to int, and failures propagate as their original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: DateUtility.getMinute
 */
public class DateUtilityMinuteInvoker {

  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  public static int readMinute(Object param0, Object param1) {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      // Only cachedMethod is checked. cachedClass has already been copied into xpClass and serves
      // as the receiver argument once the lookup is done.
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DateUtility");
          xpMethod = ReflectUtil.findMethod(xpClass, "getMinute", new Class[]{FunctionDelegateComparator.classForName("android.content.Context"), FunctionDelegateComparator.classForName("java.lang.String")}, int.class);
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        return (Integer) xpMethod.invoke(xpClass, param0, param1);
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
    // T is inferred as an unchecked type at the call site and the cast is erased, so the throwable
    // leaves this method unchanged even when it is a checked exception.
    throw (T) t;
  }
}
