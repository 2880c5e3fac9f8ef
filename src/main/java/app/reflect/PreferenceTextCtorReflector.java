/*
 * Builds a LayoutPreferenceTextBinding from a ConstraintLayout root and a TextView by calling its
 * declared two-argument constructor through reflection. The Constructor is cached in a static
 * field after the first lookup.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceTextBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PreferenceTextCtorReflector {
  private static Class bindingClass;

  private static Constructor cachedConstructor;

  public static LayoutPreferenceTextBinding createTextBinding(Object rootView, Object textView)
      throws Throwable {
    // Cached field
    Constructor ctor = cachedConstructor;
    // Resolve
    if (ctor == null) {
      // The lookup needs ConstraintLayout first and TextView second, and rootView and textView are
      // passed in that order below.
      try {
        // Resolve class and constructor
        ctor = (bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceTextBinding"))
            .getDeclaredConstructor(
                FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
                FunctionDelegateComparator.classForName("android.widget.TextView"));
        ctor.setAccessible(true);
        // Cached only after setAccessible succeeds, so a failed first attempt is retried on the
        // next call.
        cachedConstructor = ctor;
      }
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      final Object[] parameters = new Object[] {
          rootView, textView
      };
      // newInstance returns Object, which is cast to the binding type.
      return (LayoutPreferenceTextBinding) ctor.newInstance(parameters);
    }
    catch (InvocationTargetException ite) {
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
