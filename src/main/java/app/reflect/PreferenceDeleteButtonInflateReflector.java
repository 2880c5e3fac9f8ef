/*
 * Invokes inflate(LayoutInflater, ViewGroup, boolean) on LayoutPreferenceDeleteButtonBinding
 * reflectively and returns the binding it produces. The lookup runs only while cachedMethod is
 * null. Once it succeeds, the Method and the binding class are kept in static fields and reused.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceDeleteButtonBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PreferenceDeleteButtonInflateReflector {
  private static Class bindingClass;

  private static Method cachedMethod;

  public static LayoutPreferenceDeleteButtonBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    // Cached fields
    Class declaredClass = bindingClass;
    Method method = cachedMethod;
    // Resolve
    if (method == null) {
      try {
        // Resolve class
        final Class<?>[] parameterTypes = new Class[] {
            FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
            FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class
        };
        final Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceDeleteButtonBinding");
        // The three parameter types must line up with the order of the arguments packed below:
        // inflater, parent, attachToParent.
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceDeleteButtonBinding"), "inflate", parameterTypes, cls);
        method.setAccessible(true);
        cachedMethod = method;
      }
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      // Example: passing false for attachToParent puts Boolean.FALSE in the third slot, which
      // invoke unboxes to the primitive boolean parameter.
      final Object[] parameters = new Object[] {
          inflater, parent, attachToParent
      };
      return (LayoutPreferenceDeleteButtonBinding) method.invoke(bindingClass, parameters);
    }
    catch (InvocationTargetException ite) {
      // Surfaces the exception raised inside inflate itself.
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
