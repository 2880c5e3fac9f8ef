/*
 * Resolves a class by name at run time, finds its bind method that takes an android.view.View, and
 * calls it to turn a view into the binding object it returns. The class and Method are looked up
 * once and kept in static fields, so later calls go straight to invoke.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ItemViewMatterOtherControllersBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ItemViewMatterOtherControllersBinder {
  private static Class targetClass;

  /**
   * Set only after setAccessible has run, so a non-null value is always ready to invoke; a failed
   * lookup leaves it null and the next call tries again.
   */
  private static Method bindMethod;

  public static ItemViewMatterOtherControllersBinding bindItemViewMatterOtherControllers(
      Object view) throws Throwable {
    Method method = bindMethod;
    Class<?> targetClass = ItemViewMatterOtherControllersBinder.targetClass;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
        Class returnType = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.ItemViewMatterOtherControllersBinding");
        method = ReflectUtil.findMethod(
            ItemViewMatterOtherControllersBinder.targetClass = FunctionDelegateComparator.classForName(
                "com.telmetia.leopard.databinding.ItemViewMatterOtherControllersBinding"), "bind",
            parameterTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (ItemViewMatterOtherControllersBinding) method.invoke(
          ItemViewMatterOtherControllersBinder.targetClass, new Object[] {view});
    } catch (InvocationTargetException e2) {
      // Unwraps the reflection wrapper so callers see the exception bind itself threw.
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
