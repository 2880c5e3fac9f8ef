/*
 * Binds an existing view to FragmentHomeKebabMenuBinding by calling that class's bind(View) method
 * reflectively and returning the result. The first call resolves the class and the method, makes
 * the method accessible and caches it in a static field for later calls. Exceptions thrown inside
 * bind are unwrapped before they are rethrown.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentHomeKebabMenuBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeKebabMenuBinder {
  private static Class bindingClass;

  private static Method bindMethod;

  public static FragmentHomeKebabMenuBinding bind(Object root) throws Throwable {
    Class bindingClass = HomeKebabMenuBinder.bindingClass;
    Method bindMethod = HomeKebabMenuBinder.bindMethod;
    if(bindMethod == null) {
      try {
        Class[] paramTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeKebabMenuBinding");
        bindingClass = HomeKebabMenuBinder.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeKebabMenuBinding");
        bindMethod = ReflectUtil.findMethod(bindingClass, "bind", paramTypes, returnType);
        bindMethod.setAccessible(true);
        HomeKebabMenuBinder.bindMethod = bindMethod;
      } catch ( ClassNotFoundException e ) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] params = {root};
      // The cached Class object is passed as the receiver; Method.invoke ignores the receiver when
      // the target method is static.
      Object result = bindMethod.invoke(HomeKebabMenuBinder.bindingClass, params);
      return (FragmentHomeKebabMenuBinding) result;
    } catch ( InvocationTargetException e ) {
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
