/*
 * Constructs a FragmentHomeSettingsEditHomeNameAddressBinding directly from three views: a
 * ConstraintLayout root, a Material TextInputLayout and a TextInputEditText. The declared
 * constructor with exactly those parameter types is resolved once, made accessible and cached in a
 * static field. A missing class becomes NoClassDefFoundError, and an exception thrown by the
 * constructor body is unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeSettingsEditHomeNameAddressBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HomeSettingsEditHomeNameAddressFactory {
  private static Class bindingClass;

  private static Constructor constructor;

  public static FragmentHomeSettingsEditHomeNameAddressBinding create(Object rootView,
                                                                      Object nameContainer,
                                                                      Object nameInput) throws
      Throwable {
    Constructor constructor = HomeSettingsEditHomeNameAddressFactory.constructor;
    if(constructor == null) {
      try {
        bindingClass = bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeSettingsEditHomeNameAddressBinding");
        // The three types must match the declared constructor's order exactly; a mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException, which is not converted.
        constructor = bindingClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("com.google.android.material.textfield.TextInputLayout"), FunctionDelegateComparator.classForName("com.google.android.material.textfield.TextInputEditText"));
        constructor.setAccessible(true);
        HomeSettingsEditHomeNameAddressFactory.constructor = constructor;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // The arguments go in the same order as the looked-up types; an argument of the wrong type
      // makes newInstance throw IllegalArgumentException.
      Object result = constructor.newInstance(rootView, nameContainer, nameInput);
      return (FragmentHomeSettingsEditHomeNameAddressBinding) result;
    } catch ( InvocationTargetException e ) {
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
