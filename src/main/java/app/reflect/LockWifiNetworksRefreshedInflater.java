/*
 * Inflates a FragmentLockWifiNetworksRefreshedBinding by reflectively calling the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean). The Method is looked up on the first call and
 * cached in static fields. Every throwable, from lookup or from inflate, leaves through rethrow,
 * so the method declares nothing yet still propagates checked exceptions.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLockWifiNetworksRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LockWifiNetworksRefreshedInflater {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static FragmentLockWifiNetworksRefreshedBinding inflateLockWifiNetworksRefreshed(
      Object layoutInflater, Object parent, boolean attachToParent) {
    // This try covers both lookup and invocation, so every failure is passed to rethrow.
    try {
      Class clazz = bindingClass;
      Method method = bindingMethod;
      if (method == null) {
        try {
          // The types must match inflate's parameters exactly, with boolean.class as the
          // primitive.
          Class[] clzArr = new Class[]{classForName("android.view.LayoutInflater"), classForName("android.view.ViewGroup"), boolean.class};
          Class valueClz = classForName("com.telmetia.leopard.databinding.FragmentLockWifiNetworksRefreshedBinding");
          bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLockWifiNetworksRefreshedBinding");
          method = findMethod(bindingClass, "inflate", clzArr, valueClz);
          method.setAccessible(true);
          // The field is written last, after setAccessible, so a half-finished lookup never gets
          // cached.
          bindingMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // attachToParent is boxed here and unboxed by invoke.
        Object[] args = new Object[]{layoutInflater, parent, attachToParent};
        return (FragmentLockWifiNetworksRefreshedBinding) method.invoke(bindingClass, args);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow never returns; the throw only tells the compiler the method ends here.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    // The cast is erased, so the throwable escapes with its own type.
    throw (T) throwable;
  }
}
