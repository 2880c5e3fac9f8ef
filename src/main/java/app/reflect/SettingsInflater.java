/*
 * Produces a settings binding by calling inflate(LayoutInflater, ViewGroup, boolean) on the
 * settings binding class through reflection. The class and Method are looked up on the first call
 * and cached statically. All throwables, checked or not, are caught by the outer block and
 * rethrown unchecked, so the method declares none.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SettingsInflater {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static com.telmetia.leopard.databinding.FragmentSettingsBinding inflateSettings(
      java.lang.Object inflater, java.lang.Object parent, boolean attachToParent) {
    try {
      // Locals read from the static cache; if the Method is already cached, both are used without
      // any lookup.
      java.lang.Class bindingClass = SettingsInflater.bindingClass;
      java.lang.reflect.Method method = SettingsInflater.cachedMethod;
      if (method == null) {
        try {
          Class[] params_inflate =
            {
              FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
              FunctionDelegateComparator.classForName("android.view.ViewGroup"),
              boolean.class
            };
          java.lang.Class returnType =
            FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSettingsBinding");
          bindingClass = SettingsInflater.bindingClass =
            FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentSettingsBinding");
          // The lookup uses the name inflate, the three parameter types and the binding class as
          // the expected return type.
          method = ReflectUtil.findMethod(bindingClass, "inflate", params_inflate, returnType);
          method.setAccessible(true);
          SettingsInflater.cachedMethod = method;
        } catch (java.lang.ClassNotFoundException ex) {
          throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        Object[] args =
          {
            inflater,
            parent,
            attachToParent
          };
        // The parent argument may be any Object at compile time; invoke throws
        // IllegalArgumentException if it is not a ViewGroup, and that exception reaches the caller
        // through rethrow.
        return (com.telmetia.leopard.databinding.FragmentSettingsBinding) method.invoke(bindingClass, args);
      } catch (java.lang.reflect.InvocationTargetException ex) {
        throw ex.getCause();
      } catch (java.lang.IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (java.lang.Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T {
    throw (T) thrown;
  }
}
