/*
 * Creates a LayoutPreferenceDeleteButtonBinding through its declared two-argument constructor,
 * found by reflection on the first call and then kept in a static field.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutPreferenceDeleteButtonBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PreferenceDeleteButtonCtorReflector {
  private static Class bindingClass;

  private static Constructor cachedConstructor;

  public static LayoutPreferenceDeleteButtonBinding createDeleteButtonBinding(Object rootView,
      Object deleteBtn) throws Throwable {
    // Cached field
    Constructor ctor = cachedConstructor;
    // Resolve
    if (ctor == null) {
      // Both parameters are typed android.widget.Button, so rootView and deleteBtn must each be a
      // Button. getDeclaredConstructor also finds non-public constructors, which setAccessible
      // then opens for newInstance.
      try {
        // Resolve class and constructor
        ctor = (bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutPreferenceDeleteButtonBinding"))
            .getDeclaredConstructor(
                FunctionDelegateComparator.classForName("android.widget.Button"),
                FunctionDelegateComparator.classForName("android.widget.Button"));
        ctor.setAccessible(true);
        cachedConstructor = ctor;
      }
      catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }
    // Handle
    try {
      final Object[] parameters = new Object[] {
          rootView, deleteBtn
      };
      // newInstance wraps exceptions thrown by the constructor in InvocationTargetException, and
      // the catch below rethrows the underlying cause.
      return (LayoutPreferenceDeleteButtonBinding) ctor.newInstance(parameters);
    }
    catch (InvocationTargetException ite) {
      throw ite.getCause();
    }
    catch (IllegalAccessException iae) {
      throw iae.getCause();
    }
  }
}
