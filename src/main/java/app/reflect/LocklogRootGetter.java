/*
 * Returns the root RelativeLayout of an existing FragmentLocklogBinding by calling its no-argument
 * getRootLayout method through reflection. The Method is resolved once and cached in static
 * fields. Failures escape unchanged through rethrow, so the method needs no throws clause.
 */
package app.reflect;

import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static app.reflect2.ReflectUtil.findMethod;
import static app.loader.FunctionDelegateComparator.classForName;

public class LocklogRootGetter {
  private static Class bindingClass;

  private static Method bindingMethod;

  public static RelativeLayout getRootLocklog(Object binding) {
    try {
      Class clazz = bindingClass;
      Method method = bindingMethod;
      if (method == null) {
        try {
          // An empty type array selects the no-argument method.
          Class[] clzArr = new Class[]{};
          Class valueClz = classForName("android.widget.RelativeLayout");
          bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLocklogBinding");
          method = findMethod(bindingClass, "getRootLayout", clzArr, valueClz);
          method.setAccessible(true);
          bindingMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        Object[] args = new Object[]{};
        // This call targets the given binding. invoke throws IllegalArgumentException if binding
        // is not a FragmentLocklogBinding, and NullPointerException if binding is null and the
        // method is an instance method.
        return (RelativeLayout) method.invoke(binding, args);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // rethrow always throws; the throw keyword only ends the path for the compiler.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it as checked.
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    // The erased cast lets a checked exception leave without being declared.
    throw (T) throwable;
  }
}
