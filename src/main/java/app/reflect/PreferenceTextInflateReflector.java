/*
 * Reflectively invokes inflate(LayoutInflater, ViewGroup, boolean) on LayoutPreferenceTextBinding
 * and returns the binding. The first successful call stores the Method and class in static fields.
 * Every later call reuses them without another lookup.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceTextBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreferenceTextInflateReflector {
  private static Class bindingClass;

  private static Method cachedMethod;

  public static LayoutPreferenceTextBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    // Cached fields
    Class declaredClass = bindingClass;
    Method method = cachedMethod;
    // Resolve
    if (method == null) {
      // The third parameter type is boolean.class, the primitive, not a class looked up by name.
      try {
        // Resolve class
        final Class<?>[] parameterTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class
        };
        final Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceTextBinding");
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceTextBinding"), "inflate", parameterTypes, cls);
        method.setAccessible(true);
        cachedMethod = method;
      }
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      // Example: inflate(inflater, parent, true) packs inflater, parent and Boolean.TRUE, and
      // invoke unboxes the last one into the boolean parameter.
      final Object[] parameters = new Object[] {
          inflater, parent, attachToParent
      };
      return (LayoutPreferenceTextBinding) method.invoke(bindingClass, parameters);
    }
    catch (InvocationTargetException ite) {
      // The cause is the exception inflate itself threw, rethrown without its reflective wrapper.
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
