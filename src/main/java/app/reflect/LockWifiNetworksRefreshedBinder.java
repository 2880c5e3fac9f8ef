/*
 * Builds a FragmentLockWifiNetworksRefreshedBinding from a root view by reflectively calling the
 * binding class's bind(View). The resolved class and Method live in static fields, so only the
 * first successful call pays for the lookup.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLockWifiNetworksRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LockWifiNetworksRefreshedBinder {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static FragmentLockWifiNetworksRefreshedBinding bindLockWifiNetworksRefreshed(Object root)
      throws Throwable {
    Class clazz = bindingClass;
    Method method = bindingMethod;
    // A null cached Method triggers lookup; a failing lookup leaves it null, so the next call
    // tries again.
    if (method == null) {
      try {
        Class[] clzArr = new Class[]{classForName("android.view.View")};
        Class valueClz = classForName("com.telmetia.leopard.databinding.FragmentLockWifiNetworksRefreshedBinding");
        bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLockWifiNetworksRefreshedBinding");
        method = findMethod(bindingClass, "bind", clzArr, valueClz);
        method.setAccessible(true);
        bindingMethod = method;
      } catch (ClassNotFoundException e) {
        // Converting to NoClassDefFoundError gives the same error a direct reference to a missing
        // class would raise.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] args = new Object[]{root};
      // The receiver is ignored by Method.invoke when bind is static.
      return (FragmentLockWifiNetworksRefreshedBinding) method.invoke(bindingClass, args);
    } catch (InvocationTargetException e) {
      // The original exception from bind propagates, not the reflection wrapper.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
