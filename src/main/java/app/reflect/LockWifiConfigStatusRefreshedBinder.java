/*
 * Builds a FragmentLockWifiConfigStatusRefreshedBinding from a root view by reflectively calling
 * the binding class's bind(View). The class and Method are looked up on the first call and kept in
 * static fields for later calls.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLockWifiConfigStatusRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LockWifiConfigStatusRefreshedBinder {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static FragmentLockWifiConfigStatusRefreshedBinding bindLockWifiConfigStatusRefreshed(
      Object root) throws Throwable {
    Class clazz = bindingClass;
    Method method = bindingMethod;
    // A non-null cached Method is the sign that lookup has already succeeded; bindingClass is
    // assigned before it.
    if (method == null) {
      try {
        Class[] clzArr = new Class[]{classForName("android.view.View")};
        Class valueClz = classForName("com.telmetia.leopard.databinding.FragmentLockWifiConfigStatusRefreshedBinding");
        bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLockWifiConfigStatusRefreshedBinding");
        // findMethod receives the method name, the single View parameter type and the expected
        // return type.
        method = findMethod(bindingClass, "bind", clzArr, valueClz);
        method.setAccessible(true);
        bindingMethod = method;
      } catch (ClassNotFoundException e) {
        // NoClassDefFoundError matches what a direct reference to a missing class would raise, and
        // it keeps the original message.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] args = new Object[]{root};
      return (FragmentLockWifiConfigStatusRefreshedBinding) method.invoke(bindingClass, args);
    } catch (InvocationTargetException e) {
      // The caller sees the exception thrown inside bind, not InvocationTargetException.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
