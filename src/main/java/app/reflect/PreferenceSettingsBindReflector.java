/*
 * Turns an existing view into a LayoutPreferenceSettingsBinding by invoking the class's bind(View)
 * reflectively. The Method is looked up through ReflectUtil.findMethod on first use and cached
 * statically. Failures to find a class become NoClassDefFoundError.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceSettingsBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreferenceSettingsBindReflector {
  private static Class bindingClass;

  private static Method cachedMethod;

  public static LayoutPreferenceSettingsBinding bindView(Object view) throws Throwable {
    // Cached fields
    Class declaredClass = bindingClass;
    Method method = cachedMethod;
    // Resolve
    if (method == null) {
      try {
        // Resolve class
        final Class<?>[] parameterTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.View")
        };
        final Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceSettingsBinding");
        // The lookup is keyed on the name bind, one parameter of type android.view.View, and the
        // binding class as the final argument.
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceSettingsBinding"), "bind", parameterTypes, cls);
        method.setAccessible(true);
        cachedMethod = method;
      }
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      final Object[] args = new Object[] {
          view
      };
      // invoke returns Object, so the cast narrows it to the binding type. A null result passes
      // through the cast unchanged.
      return (LayoutPreferenceSettingsBinding) method.invoke(bindingClass, args);
    }
    catch (InvocationTargetException ite) {
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
