/*
 * Reflectively runs inflate(LayoutInflater, ViewGroup, boolean) on LayoutPreferenceSettingsBinding
 * to create a new binding. The first call resolves the class and Method and caches them
 * statically. Later calls only pack the arguments and invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceSettingsBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreferenceSettingsInflateReflector {
  private static Class bindingClass;

  private static Method cachedMethod;

  public static LayoutPreferenceSettingsBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    // Cached fields
    Class declaredClass = bindingClass;
    Method method = cachedMethod;
    // Resolve
    if (method == null) {
      // All three type names and the binding class are resolved here. If any is absent, the
      // ClassNotFoundException becomes NoClassDefFoundError and nothing is cached.
      try {
        // Resolve class
        final Class<?>[] parameterTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class
        };
        final Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceSettingsBinding");
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceSettingsBinding"), "inflate", parameterTypes, cls);
        method.setAccessible(true);
        cachedMethod = method;
      }
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      // The packed arguments follow the resolved parameter order, and attachToParent is boxed to
      // Boolean and unboxed again by invoke.
      final Object[] parameters = new Object[] {
          inflater, parent, attachToParent
      };
      return (LayoutPreferenceSettingsBinding) method.invoke(bindingClass, parameters);
    }
    catch (InvocationTargetException ite) {
      // Exceptions thrown by inflate come wrapped and are unwrapped here so the caller sees the
      // original.
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
