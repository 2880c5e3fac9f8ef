/*
 * Constructs a LayoutPreferenceSettingsBinding from four existing views by calling its declared
 * constructor reflectively. The constructor is looked up and made accessible on the first call,
 * then cached in a static field, so only the first call pays for the name lookups.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceSettingsBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PreferenceSettingsCtorReflector {
  private static Class bindingClass;

  private static Constructor cachedConstructor;

  public static LayoutPreferenceSettingsBinding createSettingsBinding(Object rootView,
      Object preferenceIcon, Object preferenceTitle, Object preferenceDescription) throws Throwable {
    // Cached field
    Constructor ctor = cachedConstructor;
    // Resolve
    if (ctor == null) {
      // The expected order is ConstraintLayout, AppCompatImageView, AppCompatTextView,
      // AppCompatTextView, which maps to rootView, preferenceIcon, preferenceTitle and
      // preferenceDescription.
      try {
        // Resolve class and constructor
        ctor = (bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceSettingsBinding"))
            .getDeclaredConstructor(
                FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
                FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatImageView"),
                FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatTextView"),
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
      // Swapping preferenceTitle and preferenceDescription still passes the type check because
      // both slots are AppCompatTextView, so only the order here keeps them apart.
      final Object[] parameters = new Object[] {
          rootView, preferenceIcon, preferenceTitle, preferenceDescription
      };
      return (LayoutPreferenceSettingsBinding) ctor.newInstance(parameters);
    }
    catch (InvocationTargetException ite) {
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
