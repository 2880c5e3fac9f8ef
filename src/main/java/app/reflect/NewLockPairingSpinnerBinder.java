/*
 * Produces a FragmentNewLockPairingSpinnerRefreshedBinding from a view by invoking its bind(View)
 * method by reflection. Class and method are loaded on the first call and kept in static fields,
 * so every later call goes straight to invoke. bind declares Throwable, so exceptions from the
 * lookup or from bind itself reach the caller directly.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLockPairingSpinnerRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockPairingSpinnerBinder {

  private static Class bindingClass;

  /**
   * Remains null after a failed lookup, so the next call tries again.
   */
  private static Method bindMethod;

  public static FragmentNewLockPairingSpinnerRefreshedBinding bind(Object view) throws Throwable {
    Object owner = bindingClass;
    Method method = bindMethod;
    if (method == null) {
      try {
        // The View parameter type is loaded by name alongside the binding class.
        Class viewClass = FunctionDelegateComparator.classForName("android.view.View");
        Class returnClass = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentNewLockPairingSpinnerRefreshedBinding");
        owner = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentNewLockPairingSpinnerRefreshedBinding");
        bindingClass = (Class) owner;
        // The search key is the name bind, one View parameter and the binding class as return
        // type.
        method = ReflectUtil
            .findMethod(((Class) (owner)), "bind", new Class[]{viewClass}, returnClass);
        // Allows invoke even on a non-public bind.
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        // Reports a missing class as NoClassDefFoundError.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // The view travels in a one-element argument array, the binding class is the receiver, and
      // the result is cast to the binding type.
      view = (FragmentNewLockPairingSpinnerRefreshedBinding) method
          .invoke(owner, new Object[]{view});
      return ((FragmentNewLockPairingSpinnerRefreshedBinding) view);
    } catch (InvocationTargetException e) {
      // Unwraps to the exception bind raised.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
