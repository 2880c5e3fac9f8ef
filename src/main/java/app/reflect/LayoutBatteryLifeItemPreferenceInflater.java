/*
 * Inflates a layout by calling, through reflection, the inflate method of a class resolved by name
 * with a LayoutInflater, a ViewGroup and a boolean. The Method is looked up and made accessible
 * once, then kept in a static field. Failures inside inflate reach the caller as the original
 * exception, and the method declares throws Throwable to let them pass.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutBatteryLifeItemPreferenceBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LayoutBatteryLifeItemPreferenceInflater {
  private static Class targetClass;

  private static Method inflateMethod;

  public static LayoutBatteryLifeItemPreferenceBinding inflateLayoutBatteryLifeItemPreference(
      Object layoutInflater, Object viewGroup, boolean z) throws Throwable {
    Method method = inflateMethod;
    Class<?> targetClass = LayoutBatteryLifeItemPreferenceInflater.targetClass;
    if (method == null) {
      try {
        // The three types must match inflate's parameters in order; boolean.class selects the
        // primitive boolean form.
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.LayoutBatteryLifeItemPreferenceBinding");
        method = ReflectUtil.findMethod(
            LayoutBatteryLifeItemPreferenceInflater.targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.LayoutBatteryLifeItemPreferenceBinding"), "inflate",
            parameterTypes, returnType);
        method.setAccessible(true);
        inflateMethod = method;
      } catch (ClassNotFoundException e) {
        // A class that cannot be found ends the call as this unchecked Error with the lookup's
        // message.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // Boolean.valueOf boxes z for invoke, which unboxes it again for the primitive parameter.
      return (LayoutBatteryLifeItemPreferenceBinding) method.invoke(LayoutBatteryLifeItemPreferenceInflater.targetClass, new Object[] {layoutInflater, viewGroup, Boolean.valueOf(z)});
    } catch (InvocationTargetException e2) {
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
