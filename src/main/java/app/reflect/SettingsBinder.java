/*
 * Reflectively calls bind(View) on the settings binding class and returns the binding. The first
 * call resolves the class and Method and caches them in static fields, and later calls reuse them.
 * Exceptions from bind reach the caller unwrapped through the declared Throwable.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SettingsBinder {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static com.telmetia.leopard.databinding.FragmentSettingsBinding bindSettings(
      java.lang.Object view) throws java.lang.Throwable {
    java.lang.Class bindingClass = SettingsBinder.bindingClass;
    java.lang.reflect.Method method = SettingsBinder.cachedMethod;
    if (method == null) {
      try {
        Class[] params_bind = {FunctionDelegateComparator.classForName("android.view.View")};
        // The return type handed to the lookup is the binding class itself, resolved from the same
        // name as on the next line.
        java.lang.Class returnType =
          FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSettingsBinding");
        bindingClass = SettingsBinder.bindingClass =
          FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSettingsBinding");
        method = ReflectUtil.findMethod(bindingClass, "bind", params_bind, returnType);
        method.setAccessible(true);
        SettingsBinder.cachedMethod = method;
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.lang.NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args =
        {
          view
        };
      return (com.telmetia.leopard.databinding.FragmentSettingsBinding) method.invoke(bindingClass, args);
    } catch (java.lang.reflect.InvocationTargetException ex) {
      // Rethrows what bind threw, so callers catch the real failure.
      throw ex.getCause();
    } catch (java.lang.IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
