/*
 * Resolves the static inflate(LayoutInflater, ViewGroup, boolean) of
 * LockInformationPreferencesItemRefreshedBinding by reflection once and caches it. Each call
 * forwards its three arguments and returns the binding produced.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockInformationPreferencesItemRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockInformationPreferencesItemRefreshedInflater {
  private static Class bindingClass;

  /**
   * Holds the looked-up method, or null before any lookup has succeeded. The field has no locking,
   * so concurrent first calls may each run the lookup, and the last write wins.
   */
  private static Method inflateMethod;

  public static LockInformationPreferencesItemRefreshedBinding inflate(Object inflater,
      Object parent, boolean attachToParent) throws Throwable {
    Class cls = bindingClass;
    Method method = inflateMethod;
    if (method == null) {
      try {
        // boolean.class is the primitive type, so an inflate whose third parameter is a boxed
        // Boolean would not match.
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockInformationPreferencesItemRefreshedBinding");
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockInformationPreferencesItemRefreshedBinding"), "inflate", parameterTypes, returnType);
        method.setAccessible(true);
        inflateMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // attachToParent is boxed into the Object array, and invoke unboxes it for the boolean
      // parameter. If the found method is static, invoke ignores the bindingClass target.
      return (LockInformationPreferencesItemRefreshedBinding) method.invoke(bindingClass, new Object[] {inflater, parent, attachToParent});
    } catch (InvocationTargetException e) {
      // Rethrows the exception that inflate itself raised, not the reflective wrapper.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
