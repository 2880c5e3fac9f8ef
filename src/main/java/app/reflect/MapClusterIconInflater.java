/*
 * Looks up MapClusterIconBinding's static inflate(LayoutInflater, ViewGroup, boolean) by
 * reflection on the first call, caches it, and invokes it with the caller's three arguments on
 * each call.
 */
package app.reflect;

import com.telmetia.leopard.databinding.MapClusterIconBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapClusterIconInflater {
  private static Class bindingClass;

  /**
   * Cached method, or null before a successful lookup. It has no locking, so simultaneous first
   * calls can each do the lookup.
   */
  private static Method inflateMethod;

  public static MapClusterIconBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    Class cls = bindingClass;
    Method method = inflateMethod;
    if (method == null) {
      try {
        // Only a signature with a primitive boolean third parameter matches boolean.class.
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapClusterIconBinding");
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapClusterIconBinding"), "inflate", parameterTypes, returnType);
        method.setAccessible(true);
        inflateMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // attachToParent is autoboxed for the array and unboxed by invoke. For a static inflate, the
      // bindingClass target is ignored.
      return (MapClusterIconBinding) method.invoke(bindingClass, new Object[] {inflater, parent, attachToParent});
    } catch (InvocationTargetException e) {
      // The exception that inflate threw is rethrown as it is.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
