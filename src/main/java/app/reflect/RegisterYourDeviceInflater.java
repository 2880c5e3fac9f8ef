/*
 * Builds a register-your-device binding by calling the binding class's inflate(LayoutInflater,
 * ViewGroup, boolean) reflectively. The first call looks up the class and Method and caches them
 * in static fields. The method declares no exceptions: everything thrown, whether by the lookup or
 * by inflate, is caught by the outer block and rethrown unchecked.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RegisterYourDeviceInflater {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static com.telmetia.leopard.databinding.FragmentRegisterYourDeviceRefreshedBinding inflateRegisterYourDevice(
      java.lang.Object inflater, java.lang.Object parent, boolean attachToParent) {
    try {
      java.lang.Class bindingClass = RegisterYourDeviceInflater.bindingClass;
      java.lang.reflect.Method method = RegisterYourDeviceInflater.cachedMethod;
      // Null until the first lookup finishes; a lookup that throws leaves it null, so the next
      // call tries again.
      if (method == null) {
        try {
          Class[] params_inflate =
            {
              FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
              FunctionDelegateComparator.classForName("android.view.ViewGroup"),
              boolean.class
            };
          java.lang.Class returnType =
            FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentRegisterYourDeviceRefreshedBinding");
          bindingClass = RegisterYourDeviceInflater.bindingClass =
            FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentRegisterYourDeviceRefreshedBinding");
          method = ReflectUtil.findMethod(bindingClass, "inflate", params_inflate, returnType);
          method.setAccessible(true);
          RegisterYourDeviceInflater.cachedMethod = method;
        } catch (java.lang.ClassNotFoundException ex) {
          throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // attachToParent is boxed to Boolean here, and invoke unboxes it for the boolean
        // parameter.
        Object[] args =
          {
            inflater,
            parent,
            attachToParent
          };
        return (com.telmetia.leopard.databinding.FragmentRegisterYourDeviceRefreshedBinding)
          method.invoke(bindingClass, args);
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
