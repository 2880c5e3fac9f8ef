/*
 * Inflates a FragmentLockWifiConfigStatusRefreshedBinding by reflectively calling the binding
 * class's inflate(LayoutInflater, ViewGroup, boolean). The first call resolves and caches the
 * Method in static fields. The public method declares no exceptions, yet any throwable from lookup
 * or inflation reaches the caller unchanged through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLockWifiConfigStatusRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LockWifiConfigStatusRefreshedInflater {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static FragmentLockWifiConfigStatusRefreshedBinding inflateLockWifiConfigStatusRefreshed(
      Object layoutInflater, Object parent, boolean attachToParent) {
    // Everything inside this try, including the lookup errors, is routed through rethrow below.
    try {
      Class clazz = bindingClass;
      Method method = bindingMethod;
      if (method == null) {
        try {
          // The three types must line up with inflate's signature, and boolean.class is the
          // primitive, not the wrapper.
          Class[] clzArr = new Class[]{classForName("android.view.LayoutInflater"), classForName("android.view.ViewGroup"), boolean.class};
          Class valueClz = classForName("com.telmetia.leopard.databinding.FragmentLockWifiConfigStatusRefreshedBinding");
          bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLockWifiConfigStatusRefreshedBinding");
          // The Method is stored only after setAccessible succeeds, so a failed lookup is retried
          // next time.
          method = findMethod(bindingClass, "inflate", clzArr, valueClz);
          method.setAccessible(true);
          bindingMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // The boolean is autoboxed here; invoke unboxes it for the primitive parameter.
        Object[] args = new Object[]{layoutInflater, parent, attachToParent};
        return (FragmentLockWifiConfigStatusRefreshedBinding) method.invoke(bindingClass, args);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow always throws; the outer throw only satisfies the compiler.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    // Type erasure turns this cast into a no-op, so the throwable keeps its original type.
    throw (T) throwable;
  }
}
