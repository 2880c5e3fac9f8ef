/*
 * Binds an already inflated view to FragmentHomeManageAccessBinding through that class's
 * bind(View) method, called by reflection. The class and the Method are resolved on the first call
 * and the accessible Method is cached in a static field. A missing class surfaces as
 * NoClassDefFoundError, and an exception thrown by bind is rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeManageAccessBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeManageAccessBinder {
  private static Class bindingClass;

  private static Method bindMethod;

  public static FragmentHomeManageAccessBinding bind(Object root) throws Throwable {
    Class bindingClass = HomeManageAccessBinder.bindingClass;
    Method bindMethod = HomeManageAccessBinder.bindMethod;
    // The lookup runs only while the cached Method is null; a failed lookup leaves it null, so the
    // next call retries.
    if(bindMethod == null) {
      try {
        Class[] paramTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeManageAccessBinding");
        bindingClass = HomeManageAccessBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeManageAccessBinding");
        bindMethod = ReflectUtil.findMethod(bindingClass, "bind", paramTypes, returnType);
        bindMethod.setAccessible(true);
        HomeManageAccessBinder.bindMethod = bindMethod;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] params = {root};
      Object result = bindMethod.invoke(HomeManageAccessBinder.bindingClass, params);
      return (FragmentHomeManageAccessBinding) result;
    } catch ( InvocationTargetException e ) {
      // InvocationTargetException wraps whatever bind threw; its cause is rethrown so callers can
      // catch the real exception.
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
