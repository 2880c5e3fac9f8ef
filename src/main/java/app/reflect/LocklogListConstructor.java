/*
 * Creates a FragmentLocklogListBinding directly through its declared three-argument constructor,
 * bypassing any factory method. The Constructor is resolved and made accessible on the first call
 * and then cached in a static field.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentLocklogListBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import static app.loader.FunctionDelegateComparator.classForName;

public class LocklogListConstructor {
  private static Class bindingClass;

  private static Constructor bindingConstructor;

  public static FragmentLocklogListBinding newLocklogList(Object rootView, Object list,
      Object listContainer) throws Throwable {
    Constructor constructor = bindingConstructor;
    if (constructor == null) {
      try {
        bindingClass = classForName("com.telmetia.leopard.databinding.FragmentLocklogListBinding");
        // getDeclaredConstructor needs these exact parameter types in this order; it throws
        // NoSuchMethodException, which is not caught here, if no constructor matches.
        Class[] clzArr = new Class[]{classForName("androidx.coordinatorlayout.widget.CoordinatorLayout"), classForName("androidx.recyclerview.widget.RecyclerView"), classForName("androidx.swiperefreshlayout.widget.SwipeRefreshLayout")};
        constructor = bindingClass.getDeclaredConstructor(clzArr);
        // setAccessible lets a non-public constructor be called.
        constructor.setAccessible(true);
        bindingConstructor = constructor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      Object[] args = new Object[]{rootView, list, listContainer};
      // The arguments must be instances of the three types above in the same order, or newInstance
      // throws IllegalArgumentException.
      return (FragmentLocklogListBinding) constructor.newInstance(args);
    } catch (InvocationTargetException e) {
      // The exception thrown inside the constructor propagates unchanged.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
