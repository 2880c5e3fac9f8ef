/*
 * Builds a FragmentLocklogBinding from a root view by calling the binding class's bind(View)
 * through reflection. The class and Method are resolved on the first call and reused from static
 * fields afterwards.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLocklogBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LocklogBinder {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static FragmentLocklogBinding bindLocklog(Object root) throws Throwable {
    Class clazz = bindingClass;
    Method method = bindingMethod;
    // Lookup runs only until a Method is cached; if it throws, the next call repeats it.
    if (method == null) {
      try {
        Class[] clzArr = new Class[]{classForName("android.view.View")};
        Class valueClz = classForName("com.telmetia.leopard.databinding.FragmentLocklogBinding");
        bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLocklogBinding");
        // findMethod is given the name, the View parameter type and the expected return type.
        method = findMethod(bindingClass, "bind", clzArr, valueClz);
        method.setAccessible(true);
        bindingMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] args = new Object[]{root};
      // Method.invoke ignores the receiver argument if bind is static.
      return (FragmentLocklogBinding) method.invoke(bindingClass, args);
    } catch (InvocationTargetException e) {
      // The exception thrown inside bind reaches the caller directly.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
