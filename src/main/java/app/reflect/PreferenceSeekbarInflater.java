/*
 * Resolves PreferenceSeekbarBinding's static inflate(LayoutInflater, ViewGroup, boolean) by
 * reflection on the first call, caches it, and passes each call's inflater, parent and attach flag
 * through to it.
 */
package app.reflect;

import com.telmetia.leopard.databinding.PreferenceSeekbarBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PreferenceSeekbarInflater {
  private static Class bindingClass;

  /**
   * Cached inflate method, or null before a successful lookup. Without locking, simultaneous first
   * calls can each perform the lookup.
   */
  private static Method inflateMethod;

  public static PreferenceSeekbarBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    Class cls = bindingClass;
    Method method = inflateMethod;
    if (method == null) {
      try {
        // The types must match the declared signature in order, with a primitive boolean last.
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.PreferenceSeekbarBinding");
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.PreferenceSeekbarBinding"), "inflate", parameterTypes, returnType);
        method.setAccessible(true);
        inflateMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // attachToParent is boxed for the array, and invoke unboxes it. A static target ignores the
      // bindingClass receiver.
      return (PreferenceSeekbarBinding) method.invoke(bindingClass, new Object[] {inflater, parent, attachToParent});
    } catch (InvocationTargetException e) {
      // Callers see the exception that inflate threw.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
