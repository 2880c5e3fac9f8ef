/*
 * Binds an existing root view to FragmentHomeSettingsBinding by calling the class's bind(View)
 * method reflectively. The class and the Method are resolved once, the Method is made accessible
 * and cached in a static field, and later calls go straight to the invocation. A missing class
 * becomes NoClassDefFoundError, and exceptions from bind are unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeSettingsBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeSettingsBinder {
  private static Class bindingClass;

  private static Method bindMethod;

  public static FragmentHomeSettingsBinding bind(Object root) throws Throwable {
    Class bindingClass = HomeSettingsBinder.bindingClass;
    Method bindMethod = HomeSettingsBinder.bindMethod;
    // A null Method means the lookup has not yet succeeded; a failed lookup throws and leaves it
    // null.
    if(bindMethod == null) {
      try {
        Class[] paramTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeSettingsBinding");
        bindingClass = HomeSettingsBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeSettingsBinding");
        bindMethod = ReflectUtil.findMethod(bindingClass, "bind", paramTypes, returnType);
        bindMethod.setAccessible(true);
        HomeSettingsBinder.bindMethod = bindMethod;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] params = {root};
      // Method.invoke ignores the Class receiver for a static method; root is passed as the one
      // View argument.
      Object result = bindMethod.invoke(HomeSettingsBinder.bindingClass, params);
      return (FragmentHomeSettingsBinding) result;
    } catch ( InvocationTargetException e ) {
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
