/*
 * Calls, through reflection, the bind method of a class resolved by name, giving it an
 * android.view.View and returning the binding it builds. The class and the bind(View) Method are
 * found on the first call and cached in static fields, and later calls reuse them.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutBatteryLifeItemPreferenceBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LayoutBatteryLifeItemPreferenceBinder {
  private static Class targetClass;

  private static Method bindMethod;

  public static LayoutBatteryLifeItemPreferenceBinding bindLayoutBatteryLifeItemPreference(
      Object view) throws Throwable {
    Method method = bindMethod;
    Class<?> targetClass = LayoutBatteryLifeItemPreferenceBinder.targetClass;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.LayoutBatteryLifeItemPreferenceBinding");
        method = ReflectUtil.findMethod(
            LayoutBatteryLifeItemPreferenceBinder.targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.LayoutBatteryLifeItemPreferenceBinding"), "bind",
            parameterTypes, returnType);
        method.setAccessible(true);
        // Cached last, after setAccessible, so any call that sees a non-null value skips the
        // lookup safely.
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // The receiver passed is the Class object, which invoke ignores when bind is static.
      return (LayoutBatteryLifeItemPreferenceBinding) method.invoke(LayoutBatteryLifeItemPreferenceBinder.targetClass, new Object[] {view});
    } catch (InvocationTargetException e2) {
      // Rethrows the cause so the caller gets the exception from bind, not the reflection wrapper.
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
