/*
 * Turns a view into a FragmentNewLockSelectProductRefreshedBinding by reflectively invoking the
 * binding's bind(View). The first call loads the classes by name and caches the class and the
 * method returned by ReflectUtil.findMethod. Later calls go straight to invoke. bind declares
 * Throwable, so lookup and call failures reach the caller as they are.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLockSelectProductRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockSelectProductBinder {

  private static Class bindingClass;

  /**
   * Null until a lookup succeeds; a failed lookup is repeated on the next call.
   */
  private static Method bindMethod;

  public static FragmentNewLockSelectProductRefreshedBinding bind(Object view) throws Throwable {
    Object owner = bindingClass;
    Method method = bindMethod;
    if (method == null) {
      try {
        Class viewClass = FunctionDelegateComparator.classForName("android.view.View");
        Class returnClass = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentNewLockSelectProductRefreshedBinding");
        owner = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentNewLockSelectProductRefreshedBinding");
        bindingClass = (Class) owner;
        // Reads the bindingClass field just assigned, so the field and the owner local name the
        // same class.
        method = ReflectUtil
            .findMethod(bindingClass, "bind", new Class[]{viewClass}, returnClass);
        // Makes a non-public bind callable.
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        // Converts a missing class to NoClassDefFoundError.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // The view goes in a one-element argument array, and the class object is the receiver.
      view = (FragmentNewLockSelectProductRefreshedBinding) method
          .invoke(owner, new Object[]{view});
      return ((FragmentNewLockSelectProductRefreshedBinding) view);
    } catch (InvocationTargetException e) {
      // Gives the caller the exception raised by bind itself.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
