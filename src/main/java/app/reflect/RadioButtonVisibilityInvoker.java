/*
 * Shows or hides a RadioButtonPreference by reflectively calling setVisible(boolean) on the
 * instance passed in. The class and method are looked up only while cachedMethod is null, and both
 * are reused after that. The call autoboxes the flag, and thrown exceptions come back unwrapped
 * and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: RadioButtonPreference.setVisible
 */
public class RadioButtonVisibilityInvoker {

  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  public static void setRadioVisible(Object param0, boolean param1) {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_preferences.RadioButtonPreference");
          // The lookup names the primitive boolean.class, not Boolean.class, as the parameter type
          // of setVisible.
          xpMethod = ReflectUtil.findMethod(xpClass, "setVisible", new Class[]{boolean.class}, void.class);
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // param0 is the receiver. The flag is boxed into the argument array and unboxed by invoke.
        xpMethod.invoke(param0, param1);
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
