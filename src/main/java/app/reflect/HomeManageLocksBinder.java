/*
 * Binds a given root view to FragmentHomeManageLocksBinding by invoking that class's bind(View)
 * method reflectively. The first call resolves the class and the Method, makes the Method
 * accessible and caches it in a static field for later calls. Missing classes surface as
 * NoClassDefFoundError, and an exception thrown by bind is rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeManageLocksBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeManageLocksBinder {
  private static Class bindingClass;

  private static Method bindMethod;

  public static FragmentHomeManageLocksBinding bind(Object root) throws Throwable {
    Class bindingClass = HomeManageLocksBinder.bindingClass;
    Method bindMethod = HomeManageLocksBinder.bindMethod;
    if(bindMethod == null) {
      try {
        Class[] paramTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeManageLocksBinding");
        bindingClass = HomeManageLocksBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeManageLocksBinding");
        bindMethod = ReflectUtil.findMethod(bindingClass, "bind", paramTypes, returnType);
        bindMethod.setAccessible(true);
        HomeManageLocksBinder.bindMethod = bindMethod;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] params = {root};
      // The static cached Class is the receiver; for a static bind method Method.invoke disregards
      // it, and root becomes the single View argument.
      Object result = bindMethod.invoke(HomeManageLocksBinder.bindingClass, params);
      return (FragmentHomeManageLocksBinding) result;
    } catch ( InvocationTargetException e ) {
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
