/*
 * Builds a FragmentLocklogListBinding from a root view by calling the binding class's bind(View)
 * through reflection. The class and Method are resolved once and then reused from static fields.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLocklogListBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LocklogListBinder {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static FragmentLocklogListBinding bindLocklogList(Object root) throws Throwable {
    Class clazz = bindingClass;
    Method method = bindingMethod;
    // Lookup repeats on each call until it succeeds, since the Method is stored only at the end.
    if (method == null) {
      try {
        Class[] clzArr = new Class[]{classForName("android.view.View")};
        Class valueClz = classForName("com.telmetia.leopard.databinding.FragmentLocklogListBinding");
        bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLocklogListBinding");
        // findMethod receives the method name, the single View parameter type and the expected
        // return type.
        method = findMethod(bindingClass, "bind", clzArr, valueClz);
        method.setAccessible(true);
        bindingMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] args = new Object[]{root};
      // The class object is passed as receiver, which Method.invoke ignores for a static method.
      return (FragmentLocklogListBinding) method.invoke(bindingClass, args);
    } catch (InvocationTargetException e) {
      // The caller sees the exception from bind, not the reflection wrapper.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
