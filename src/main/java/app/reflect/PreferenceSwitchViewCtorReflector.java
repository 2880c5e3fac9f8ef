/*
 * Creates a LayoutPreferenceSwitchViewBinding from a root layout, a switch and a title view by
 * calling its declared three-argument constructor reflectively. The constructor is resolved on the
 * first call, made accessible and cached statically for later calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceSwitchViewBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PreferenceSwitchViewCtorReflector {
  private static Class bindingClass;

  private static Constructor cachedConstructor;

  public static LayoutPreferenceSwitchViewBinding createSwitchViewBinding(Object rootView,
      Object preferenceSwitch, Object preferenceTitle) throws Throwable {
    // Cached field
    Constructor ctor = cachedConstructor;
    // Resolve
    if (ctor == null) {
      // Parameter types in order are ConstraintLayout, the Material Components SwitchMaterial and
      // AppCompatTextView. If they do not match a declared constructor, NoSuchMethodException is
      // not caught here and reaches the caller.
      try {
        // Resolve class and constructor
        ctor = (bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceSwitchViewBinding"))
            .getDeclaredConstructor(
                FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
                FunctionDelegateComparator.classForName("com.google.android.material.switchmaterial.SwitchMaterial"),
                FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatTextView"));
        ctor.setAccessible(true);
        cachedConstructor = ctor;
      }
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      // Each argument must be an instance of the type in the same position, or newInstance throws
      // IllegalArgumentException.
      final Object[] parameters = new Object[] {
          rootView, preferenceSwitch, preferenceTitle
      };
      return (LayoutPreferenceSwitchViewBinding) ctor.newInstance(parameters);
    }
    catch (InvocationTargetException ite) {
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
