/*
 * Inflates a FragmentLockWifiConfigRefreshedBinding by calling the binding class's
 * inflate(LayoutInflater, ViewGroup, boolean) method through reflection. The Method is resolved
 * and cached in static fields on first use. Every failure, checked or not, leaves through rethrow,
 * so neither public method declares a throws clause. inflate is a shorter alias for the main entry
 * point.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLockWifiConfigRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LockWifiConfigRefreshedInflater {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static FragmentLockWifiConfigRefreshedBinding inflateLockWifiConfigRefreshed(
      Object layoutInflater, Object parent, boolean attachToParent) {
    // The outer catch passes every throwable unchanged to rethrow, including those raised by
    // inflate itself and the lookup errors.
    try {
      Class clazz = bindingClass;
      Method method = bindingMethod;
      if (method == null) {
        try {
          // The parameter types must match the target signature; boolean.class is the primitive
          // type, not Boolean.
          Class[] clzArr = new Class[]{classForName("android.view.LayoutInflater"), classForName("android.view.ViewGroup"), boolean.class};
          Class valueClz = classForName("com.telmetia.leopard.databinding.FragmentLockWifiConfigRefreshedBinding");
          bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLockWifiConfigRefreshedBinding");
          method = findMethod(bindingClass, "inflate", clzArr, valueClz);
          method.setAccessible(true);
          bindingMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // attachToParent is boxed into the array, and invoke unboxes it for the primitive
        // parameter.
        Object[] args = new Object[]{layoutInflater, parent, attachToParent};
        return (FragmentLockWifiConfigRefreshedBinding) method.invoke(bindingClass, args);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow never returns; the throw keyword only tells the compiler that this path ends.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    // The cast to the type variable is erased at runtime, so the original throwable propagates
    // with its own type.
    throw (T) throwable;
  }

    public static FragmentLockWifiConfigRefreshedBinding inflate(Object layoutInflater, Object parent, boolean attachToParent) {
        return inflateLockWifiConfigRefreshed(layoutInflater, parent, attachToParent);
    }
}
