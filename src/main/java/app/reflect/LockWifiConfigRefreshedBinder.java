/*
 * Builds a FragmentLockWifiConfigRefreshedBinding from a root view by calling the binding class's
 * bind(View) method through reflection. The first successful call resolves the class and method
 * and caches them in static fields, and later calls reuse that cached Method.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLockWifiConfigRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LockWifiConfigRefreshedBinder {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static FragmentLockWifiConfigRefreshedBinding bindLockWifiConfigRefreshed(Object root)
      throws Throwable {
    Class clazz = bindingClass;
    Method method = bindingMethod;
    // The lookup runs only while no Method is cached, so a lookup that throws leaves the field
    // null and is retried on the next call.
    if (method == null) {
      try {
        Class[] clzArr = new Class[]{classForName("android.view.View")};
        Class valueClz = classForName("com.telmetia.leopard.databinding.FragmentLockWifiConfigRefreshedBinding");
        bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLockWifiConfigRefreshedBinding");
        method = findMethod(bindingClass, "bind", clzArr, valueClz);
        method.setAccessible(true);
        bindingMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] args = new Object[]{root};
      // Method.invoke ignores the receiver argument when the resolved method is static.
      return (FragmentLockWifiConfigRefreshedBinding) method.invoke(bindingClass, args);
    } catch (InvocationTargetException e) {
      // Unwrapping rethrows whatever bind itself threw instead of the reflection wrapper.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
