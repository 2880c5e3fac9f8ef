/*
 * Calls NoInternetConnectionBannerBinding.bind(View) via reflection, resolving the method on first
 * use and reusing the cached Method on later calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.NoInternetConnectionBannerBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NoInternetConnectionBannerBinder {
  private static Class bindingClass;

  /**
   * Null until the lookup and setAccessible succeed. There is no locking, so concurrent first
   * calls may each look it up.
   */
  private static Method bindMethod;

  public static NoInternetConnectionBannerBinding bind(Object view) throws Throwable {
    Class cls = bindingClass;
    Method method = bindMethod;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.NoInternetConnectionBannerBinding");
        // Assigning bindingClass inside the argument means it is set before findMethod runs, even
        // if the lookup then throws.
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.NoInternetConnectionBannerBinding"), "bind", parameterTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        // Reports a missing class as an unchecked error that keeps the message only.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // For a static bind, invoke ignores the bindingClass target.
      return (NoInternetConnectionBannerBinding) method.invoke(bindingClass, new Object[] {view});
    } catch (InvocationTargetException e) {
      // Rethrows the exception that bind raised.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
