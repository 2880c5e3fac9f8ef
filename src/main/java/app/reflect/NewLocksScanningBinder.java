/*
 * Creates a FragmentNewLocksScanningRefreshedBinding from a view by reflectively invoking the
 * binding's bind(View). The binding class and the method found by ReflectUtil.findMethod are
 * stored in static fields on the first call and reused afterwards. bind declares Throwable, so any
 * lookup or call failure propagates directly.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLocksScanningRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLocksScanningBinder {

  private static Class bindingClass;

  /**
   * Null until a lookup succeeds, so failed lookups are retried.
   */
  private static Method bindMethod;

  public static FragmentNewLocksScanningRefreshedBinding bind(Object view) throws Throwable {
    Object owner = bindingClass;
    Method method = bindMethod;
    if (method == null) {
      try {
        // Loads the View parameter type by name before the binding class.
        Class viewClass = FunctionDelegateComparator.classForName("android.view.View");
        Class returnClass = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentNewLocksScanningRefreshedBinding");
        owner = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentNewLocksScanningRefreshedBinding");
        bindingClass = (Class) owner;
        // The lookup key is the name bind, a single View parameter and the binding class as return
        // type, looked up on the field just assigned.
        method = ReflectUtil
            .findMethod(bindingClass, "bind", new Class[]{viewClass}, returnClass);
        // Lets invoke reach a non-public bind.
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        // Reports a missing class as NoClassDefFoundError.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // The class object is the receiver, and the view is the single argument.
      view = (FragmentNewLocksScanningRefreshedBinding) method
          .invoke(owner, new Object[]{view});
      return ((FragmentNewLocksScanningRefreshedBinding) view);
    } catch (InvocationTargetException e) {
      // Unwraps to the exception bind raised.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
