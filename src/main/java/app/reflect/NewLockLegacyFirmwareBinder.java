/*
 * Calls bind(View) on FragmentNewLockLegacyFirmwareRefreshedBinding by reflection and returns the
 * binding it produces. The first call resolves View and the binding class by name, gets the method
 * from ReflectUtil.findMethod and caches class and method in static fields. Later calls reuse
 * them. bind declares Throwable, so failures pass straight to the caller with no rethrow helper.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewLockLegacyFirmwareRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class NewLockLegacyFirmwareBinder {

  private static Class bindingClass;

  /**
   * Null until the first lookup finishes; a lookup that throws leaves it null, so the next call
   * searches again.
   */
  private static Method bindMethod;

  public static FragmentNewLockLegacyFirmwareRefreshedBinding bind(Object view) throws Throwable {
    Object owner = bindingClass;
    Method method = bindMethod;
    if (method == null) {
      try {
        // View is resolved by name through the same classForName call used for the binding class.
        Class viewClass = FunctionDelegateComparator.classForName("android.view.View");
        Class returnClass = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentNewLockLegacyFirmwareRefreshedBinding");
        owner = FunctionDelegateComparator.classForName(
            "com.telmetia.leopard.databinding.FragmentNewLockLegacyFirmwareRefreshedBinding");
        bindingClass = (Class) owner;
        method = ReflectUtil
            .findMethod(((Class) (owner)), "bind", new Class[]{viewClass}, returnClass);
        // Allows invoke to call bind even if it is not public.
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      view = (FragmentNewLockLegacyFirmwareRefreshedBinding) method
          .invoke(owner, new Object[]{view});
      return ((FragmentNewLockLegacyFirmwareRefreshedBinding) view);
    } catch (InvocationTargetException e) {
      // Rethrows the exception bind itself raised instead of the reflection wrapper.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
