/*
 * Inflates a FragmentLocklogListBinding by calling the binding class's inflate(LayoutInflater,
 * ViewGroup, boolean) through reflection. The Method is cached in static fields after the first
 * successful lookup. The method declares throws Throwable, so callers must deal with checked
 * exceptions from inflate.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLocklogListBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LocklogListInflater {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static FragmentLocklogListBinding inflateLocklogList(Object layoutInflater, Object parent,
      boolean attachToParent) throws Throwable {
    Class clazz = bindingClass;
    Method method = bindingMethod;
    // While nothing is cached, each call performs the lookup; a failed lookup stores nothing.
    if (method == null) {
      try {
        // The third type is the primitive boolean.class, matching inflate's parameter rather than
        // Boolean.
        Class[] clzArr = new Class[]{classForName("android.view.LayoutInflater"), classForName("android.view.ViewGroup"), boolean.class};
        Class valueClz = classForName("com.telmetia.leopard.databinding.FragmentLocklogListBinding");
        bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLocklogListBinding");
        method = findMethod(bindingClass, "inflate", clzArr, valueClz);
        method.setAccessible(true);
        bindingMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // attachToParent is boxed into the array and unboxed by invoke for the primitive parameter.
      Object[] args = new Object[]{layoutInflater, parent, attachToParent};
      return (FragmentLocklogListBinding) method.invoke(bindingClass, args);
    } catch (InvocationTargetException e) {
      // Unwrapping rethrows the exception inflate raised.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
