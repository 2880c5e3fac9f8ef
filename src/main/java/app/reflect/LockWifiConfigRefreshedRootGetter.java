/*
 * Returns the root ScrollView of an existing FragmentLockWifiConfigRefreshedBinding by calling its
 * no-argument getRootScrollView method through reflection. The Method is resolved once and cached
 * in static fields. Failures surface unchanged through rethrow, and getRoot is a plain alias.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LockWifiConfigRefreshedRootGetter {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static ScrollView getRootLockWifiConfigRefreshed(Object binding) {
    try {
      Class clazz = bindingClass;
      Method method = bindingMethod;
      if (method == null) {
        try {
          // An empty parameter array selects the no-argument method.
          Class[] clzArr = new Class[]{};
          Class valueClz = classForName("android.widget.ScrollView");
          bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLockWifiConfigRefreshedBinding");
          method = findMethod(bindingClass, "getRootScrollView", clzArr, valueClz);
          method.setAccessible(true);
          bindingMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        Object[] args = new Object[]{};
        // This call targets the passed binding. Method.invoke throws IllegalArgumentException if
        // binding is not an instance of the binding class, and NullPointerException if binding is
        // null and the method is an instance method.
        return (ScrollView) method.invoke(binding, args);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    // The cast is erased, so a checked exception escapes a method that declares none.
    throw (T) throwable;
  }

    public static ScrollView getRoot(Object binding) {
        return getRootLockWifiConfigRefreshed(binding);
    }
}
