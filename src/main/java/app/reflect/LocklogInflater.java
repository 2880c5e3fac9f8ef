/*
 * Inflates a FragmentLocklogBinding by calling the binding class's inflate(LayoutInflater,
 * ViewGroup, boolean) through reflection. The Method is cached in static fields after the first
 * lookup. The method declares throws Throwable, so checked exceptions from inflate reach callers
 * openly.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLocklogBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LocklogInflater {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static FragmentLocklogBinding inflateLocklog(Object layoutInflater, Object parent,
      boolean attachToParent) throws Throwable {
    Class clazz = bindingClass;
    Method method = bindingMethod;
    // The cached Method is empty only until a lookup completes; a failed lookup is retried on the
    // next call.
    if (method == null) {
      try {
        // boolean.class is the primitive type, which is what inflate's third parameter must match.
        Class[] clzArr = new Class[]{classForName("android.view.LayoutInflater"), classForName("android.view.ViewGroup"), boolean.class};
        Class valueClz = classForName("com.telmetia.leopard.databinding.FragmentLocklogBinding");
        bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLocklogBinding");
        method = findMethod(bindingClass, "inflate", clzArr, valueClz);
        method.setAccessible(true);
        bindingMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // The boolean argument is autoboxed into the array, and invoke unboxes it.
      Object[] args = new Object[]{layoutInflater, parent, attachToParent};
      return (FragmentLocklogBinding) method.invoke(bindingClass, args);
    } catch (InvocationTargetException e) {
      // Unwrapping exposes the exception inflate itself threw.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
