/*
 * Sets the checked state of a RadioButtonPreference by calling its setChecked(boolean) through
 * reflection. The Method is resolved by name, primitive boolean parameter and void return on the
 * first call, then cached in static fields. Errors from the lookup or from setChecked reach the
 * caller as their original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: RadioButtonPreference.setChecked
 */
public class RadioButtonCheckedInvoker {

  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  public static void setRadioChecked(Object param0, boolean param1) throws NoSuchMethodException {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_preferences.RadioButtonPreference");
          xpMethod = ReflectUtil.findMethod(xpClass, "setChecked", new Class[]{boolean.class}, void.class);
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // param1 is autoboxed to Boolean for the varargs array and unboxed again by invoke to
        // match the boolean parameter. param0 is the preference instance.
        xpMethod.invoke(param0, param1);
      } catch (InvocationTargetException e) {
        throw sneakyThrow(e.getCause());
      } catch (IllegalAccessException e) {
        throw sneakyThrow(e.getCause());
      }
    } catch (Throwable t) {
      // Catch-all that rethrows the same throwable it caught.
      throw sneakyThrow(t);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
