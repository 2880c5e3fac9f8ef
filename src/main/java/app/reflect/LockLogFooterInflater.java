/*
 * Reflectively resolves LockLogFooterBinding's static inflate(LayoutInflater, ViewGroup, boolean)
 * on first use, caches it, and forwards the caller's inflater, parent and attach flag to it on
 * every call.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LockLogFooterBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockLogFooterInflater {
  private static Class bindingClass;

  /**
   * Stored only after a full successful lookup. A call that fails partway leaves it null, so the
   * next call runs the whole lookup again.
   */
  private static Method inflateMethod;

  public static LockLogFooterBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    Class cls = bindingClass;
    Method method = inflateMethod;
    if (method == null) {
      try {
        // The three types must match the declared signature in order, with a primitive boolean
        // last.
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockLogFooterBinding");
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LockLogFooterBinding"), "inflate", parameterTypes, returnType);
        method.setAccessible(true);
        inflateMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // The boolean is boxed into the array and unboxed by invoke. A static target ignores the
      // bindingClass receiver.
      return (LockLogFooterBinding) method.invoke(bindingClass, new Object[] {inflater, parent, attachToParent});
    } catch (InvocationTargetException e) {
      // Callers see the exception that inflate threw, not InvocationTargetException.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
