/*
 * Returns the root FrameLayout of a FragmentHistoryFilterRefreshedBinding object by calling its
 * getRootView method through reflection. The first call resolves the class and the Method, makes
 * the Method accessible and caches it in a static field, and later calls reuse it. Every failure
 * reaches the caller as the original throwable, unchecked, so getRoot needs no throws clause.
 */
package app.reflect;

import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HistoryFilterRefreshedRootAccessor {
  private static Class bindingClass;

  private static Method rootMethod;

  public static FrameLayout getRoot(Object binding) {
    try {
      Class bindingClass = HistoryFilterRefreshedRootAccessor.bindingClass;
      Method rootMethod = HistoryFilterRefreshedRootAccessor.rootMethod;
      // A null cache means no earlier call finished the lookup; if the lookup throws, the field
      // stays null and the next call tries again.
      if(rootMethod == null) {
        try {
          Class[] paramTypes = {};
          Class returnType = FunctionDelegateComparator.classForName("android.widget.FrameLayout");
          bindingClass = HistoryFilterRefreshedRootAccessor.bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentHistoryFilterRefreshedBinding");
          rootMethod = ReflectUtil.findMethod(bindingClass, "getRootView", paramTypes, returnType);
          rootMethod.setAccessible(true);
          // The Method is stored only after setAccessible has run, so a cached Method can be
          // invoked straight away.
          HistoryFilterRefreshedRootAccessor.rootMethod = rootMethod;
        } catch ( ClassNotFoundException e ) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        Object result = rootMethod.invoke(binding);
        return (FrameLayout) result;
      } catch ( InvocationTargetException e ) {
        // The cause is the exception that getRootView itself threw, so callers see that exception
        // and not the reflection wrapper.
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
