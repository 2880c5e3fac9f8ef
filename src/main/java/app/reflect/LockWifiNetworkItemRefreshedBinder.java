/*
 * Builds a FragmentLockWifiNetworkItemRefreshedBinding from a root view by reflectively calling
 * the binding class's bind(View). The class and Method are resolved on the first call and cached
 * in static fields. bind is a short alias that forwards to the main method and declares the same
 * throws clause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLockWifiNetworkItemRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LockWifiNetworkItemRefreshedBinder {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static FragmentLockWifiNetworkItemRefreshedBinding bindLockWifiNetworkItemRefreshed(
      Object root) throws Throwable {
    Class clazz = bindingClass;
    Method method = bindingMethod;
    // The lookup runs only while nothing is cached; if it throws, the field stays null and the
    // next call retries.
    if (method == null) {
      try {
        Class[] clzArr = new Class[]{classForName("android.view.View")};
        Class valueClz = classForName("com.telmetia.leopard.databinding.FragmentLockWifiNetworkItemRefreshedBinding");
        bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLockWifiNetworkItemRefreshedBinding");
        // findMethod gets the name, the View parameter type and the expected return type.
        method = findMethod(bindingClass, "bind", clzArr, valueClz);
        method.setAccessible(true);
        bindingMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] args = new Object[]{root};
      // Method.invoke ignores the class passed as receiver when the resolved method is static.
      return (FragmentLockWifiNetworkItemRefreshedBinding) method.invoke(bindingClass, args);
    } catch (InvocationTargetException e) {
      // This unwraps so that the exception bind threw is what propagates.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }

    public static FragmentLockWifiNetworkItemRefreshedBinding bind(Object root) throws Throwable {
        return bindLockWifiNetworkItemRefreshed(root);
    }
}
