/*
 * Binds an inflated view to FragmentHomeSettingsEditHomeNameAddressBinding through that class's
 * bind(View) method, called by reflection. The first call resolves the class and the Method and
 * makes the Method accessible, then stores it in a static field so later calls skip the lookup.
 * Resolving a missing class yields NoClassDefFoundError, and any exception thrown by bind is
 * passed on without the InvocationTargetException wrapper.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeSettingsEditHomeNameAddressBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeSettingsEditHomeNameAddressBinder {
  private static Class bindingClass;

  private static Method bindMethod;

  public static FragmentHomeSettingsEditHomeNameAddressBinding bind(Object root) throws
      Throwable {
    Class bindingClass = HomeSettingsEditHomeNameAddressBinder.bindingClass;
    Method bindMethod = HomeSettingsEditHomeNameAddressBinder.bindMethod;
    // The lookup runs only while the cached Method is null; if it throws, the cache stays null and
    // the next call repeats it.
    if(bindMethod == null) {
      try {
        Class[] paramTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeSettingsEditHomeNameAddressBinding");
        bindingClass = HomeSettingsEditHomeNameAddressBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeSettingsEditHomeNameAddressBinding");
        bindMethod = ReflectUtil.findMethod(bindingClass, "bind", paramTypes, returnType);
        bindMethod.setAccessible(true);
        HomeSettingsEditHomeNameAddressBinder.bindMethod = bindMethod;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] params = {root};
      // The static Class field is the receiver, which Method.invoke does not use when the method
      // is static.
      Object result = bindMethod.invoke(HomeSettingsEditHomeNameAddressBinder.bindingClass, params);
      return (FragmentHomeSettingsEditHomeNameAddressBinding) result;
    } catch ( InvocationTargetException e ) {
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
