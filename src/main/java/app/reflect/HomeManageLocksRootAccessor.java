/*
 * Returns the root FrameLayout of a FragmentHomeManageLocksBinding by calling its getRootView
 * method through reflection. The Method is found on the first call, made accessible and cached in
 * a static field. Every throwable is rethrown as is through the unchecked rethrow helper, so
 * callers need no checked-exception handling.
 */
package app.reflect;

import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeManageLocksRootAccessor {
  private static Class bindingClass;

  private static Method rootMethod;

  public static FrameLayout getRoot(Object binding) {
    try {
      Class bindingClass = HomeManageLocksRootAccessor.bindingClass;
      Method rootMethod = HomeManageLocksRootAccessor.rootMethod;
      // The class and the Method are resolved only while the cache is empty; a failure leaves it
      // empty for a retry.
      if(rootMethod == null) {
        try {
          Class[] paramTypes = {};
          Class returnType = FunctionDelegateComparator.classForName("android.widget.FrameLayout");
          bindingClass = HomeManageLocksRootAccessor.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeManageLocksBinding");
          rootMethod = ReflectUtil.findMethod(bindingClass, "getRootView", paramTypes, returnType);
          rootMethod.setAccessible(true);
          HomeManageLocksRootAccessor.rootMethod = rootMethod;
        } catch ( ClassNotFoundException e ) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        Object result = rootMethod.invoke(binding);
        return (FrameLayout) result;
      } catch ( InvocationTargetException e ) {
        // Rethrowing the cause hands callers the exception getRootView itself raised.
        throw e.getCause();
      } catch ( IllegalAccessException e ) {
        throw e.getCause();
      }
    } catch(Throwable e) {
      throw rethrow(e);
    }
  }

  // Rethrows any throwable unchecked, without wrapping it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
    throw (T) e;
  }
}
