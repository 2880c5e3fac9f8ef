/*
 * Calls bind(View) on the register-your-device binding class through reflection to attach a
 * binding to an existing view. The class and the Method are resolved on the first call and kept in
 * static fields for reuse. Exceptions from bind reach the caller unwrapped, and the method
 * declares Throwable.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RegisterYourDeviceBinder {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static com.telmetia.leopard.databinding.FragmentRegisterYourDeviceRefreshedBinding bindRegisterYourDevice(
      java.lang.Object view) throws java.lang.Throwable {
    java.lang.Class bindingClass = RegisterYourDeviceBinder.bindingClass;
    java.lang.reflect.Method method = RegisterYourDeviceBinder.cachedMethod;
    if (method == null) {
      try {
        // There is a single View parameter: the view argument is typed Object and must be a View
        // at run time, or invoke rejects it.
        Class[] params_bind = {FunctionDelegateComparator.classForName("android.view.View")};
        java.lang.Class returnType =
          FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentRegisterYourDeviceRefreshedBinding");
        bindingClass = RegisterYourDeviceBinder.bindingClass =
          FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentRegisterYourDeviceRefreshedBinding");
        method = ReflectUtil.findMethod(bindingClass, "bind", params_bind, returnType);
        method.setAccessible(true);
        RegisterYourDeviceBinder.cachedMethod = method;
      } catch (java.lang.ClassNotFoundException ex) {
        throw new java.lang.NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      Object[] args =
        {
          view
        };
      return (com.telmetia.leopard.databinding.FragmentRegisterYourDeviceRefreshedBinding)
        method.invoke(bindingClass, args);
    } catch (java.lang.reflect.InvocationTargetException ex) {
      // Callers receive the exception that bind threw, not InvocationTargetException.
      throw ex.getCause();
    } catch (java.lang.IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
