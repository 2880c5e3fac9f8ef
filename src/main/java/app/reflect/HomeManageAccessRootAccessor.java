/*
 * Fetches the root FrameLayout from a FragmentHomeManageAccessBinding by invoking its getRootView
 * method reflectively. The Method is resolved, made accessible and cached in a static field on the
 * first call. Any throwable, checked or not, is passed on through rethrow without being wrapped,
 * so the public method declares no exceptions.
 */
package app.reflect;

import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeManageAccessRootAccessor {
  private static Class bindingClass;

  private static Method rootMethod;

  public static FrameLayout getRoot(Object binding) {
    try {
      Class bindingClass = HomeManageAccessRootAccessor.bindingClass;
      Method rootMethod = HomeManageAccessRootAccessor.rootMethod;
      // While the cache is null the class and the Method are resolved again, so a lookup that
      // failed once is retried on the next call.
      if(rootMethod == null) {
        try {
          Class[] paramTypes = {};
          Class returnType = FunctionDelegateComparator.classForName("android.widget.FrameLayout");
          bindingClass = HomeManageAccessRootAccessor.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHomeManageAccessBinding");
          rootMethod = ReflectUtil.findMethod(bindingClass, "getRootView", paramTypes, returnType);
          rootMethod.setAccessible(true);
          HomeManageAccessRootAccessor.rootMethod = rootMethod;
        } catch ( ClassNotFoundException e ) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // Unlike the binder and inflater classes, the caller's binding object is the receiver
        // here, not the cached Class.
        Object result = rootMethod.invoke(binding);
        return (FrameLayout) result;
      } catch ( InvocationTargetException e ) {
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
