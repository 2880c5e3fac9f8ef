/*
 * Inflates a FragmentLockWifiNetworkItemRefreshedBinding through the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean), called by reflection. The Method is resolved once
 * and cached in static fields. This variant declares throws Throwable instead of hiding checked
 * exceptions, so callers must handle or declare them.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLockWifiNetworkItemRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LockWifiNetworkItemRefreshedInflater {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static FragmentLockWifiNetworkItemRefreshedBinding inflateLockWifiNetworkItemRefreshed(
      Object layoutInflater, Object parent, boolean attachToParent) throws Throwable {
    Class clazz = bindingClass;
    Method method = bindingMethod;
    // Lookup happens only on a call that finds no cached Method; a thrown lookup leaves it null
    // for a retry.
    if (method == null) {
      try {
        // boolean.class names the primitive parameter type; Boolean.class would not match
        // inflate's signature.
        Class[] clzArr = new Class[]{classForName("android.view.LayoutInflater"), classForName("android.view.ViewGroup"), boolean.class};
        Class valueClz = classForName("com.telmetia.leopard.databinding.FragmentLockWifiNetworkItemRefreshedBinding");
        bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLockWifiNetworkItemRefreshedBinding");
        method = findMethod(bindingClass, "inflate", clzArr, valueClz);
        method.setAccessible(true);
        bindingMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // The boolean argument is boxed into the array and unboxed again by invoke.
      Object[] args = new Object[]{layoutInflater, parent, attachToParent};
      return (FragmentLockWifiNetworkItemRefreshedBinding) method.invoke(bindingClass, args);
    } catch (InvocationTargetException e) {
      // The exception thrown inside inflate propagates unchanged.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
