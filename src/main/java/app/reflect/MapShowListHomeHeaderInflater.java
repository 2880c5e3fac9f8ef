/*
 * Reflectively finds MapShowListHomeHeaderBinding's static inflate(LayoutInflater, ViewGroup,
 * boolean), caches it after the first call, and forwards the inflater, parent and attach flag to
 * it.
 */
package app.reflect;

import com.telmetia.leopard.databinding.MapShowListHomeHeaderBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapShowListHomeHeaderInflater {
  private static Class bindingClass;

  /**
   * Stays null until a lookup succeeds, so a failure on one call leads to a fresh attempt on the
   * next.
   */
  private static Method inflateMethod;

  public static MapShowListHomeHeaderBinding inflate(Object inflater, Object parent,
      boolean attachToParent) throws Throwable {
    Class cls = bindingClass;
    Method method = inflateMethod;
    if (method == null) {
      try {
        // The last entry is the primitive boolean type; a Boolean parameter would not match.
        Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapShowListHomeHeaderBinding");
        method = ReflectUtil.findMethod(bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.MapShowListHomeHeaderBinding"), "inflate", parameterTypes, returnType);
        method.setAccessible(true);
        inflateMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // The boolean argument is boxed here and unboxed by invoke. A static target ignores the
      // bindingClass receiver.
      return (MapShowListHomeHeaderBinding) method.invoke(bindingClass, new Object[] {inflater, parent, attachToParent});
    } catch (InvocationTargetException e) {
      // Callers receive the exception that inflate threw, not the reflective wrapper.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
