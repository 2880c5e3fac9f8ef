package app.reflect;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * {@code
 * Context context = WorksWithContextAccess.fetchFragmentContext(<WorksWithFragment object>);
 * }
 */
public class WorksWithContextAccess {
  private static Class targetClass;
  private static Method cachedMethod; // Cache a reflected method instance

  /**
   * arg0 is the WorksWithFragment receiver. A null arg0 makes invoke throw NullPointerException,
   * which is rethrown unchanged.
   */
  public static Context fetchFragmentContext(Object arg0) {
    try {
      Method method = cachedMethod;
      // If not found in cache, look up and cache
      if (method == null) {
        try {
          // An empty parameter array selects the no-argument getContext.
          Class[] paramTypes = new Class[0];
          Class returnType = FunctionDelegateComparator.classForName("android.content.Context");
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment");
          method = ReflectUtil.findMethod(targetClass, "getContext", paramTypes, returnType);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // The result is cast directly, so whatever getContext returns, including null, reaches the
        // caller.
        return (Context) method.invoke(arg0);
      } catch (InvocationTargetException e) {
        // Exception wraps an exception thrown by the reflected method itself.
        // Get that exception and throw it.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        // Exception is thrown if the method is not accessible.
        throw e.getCause();
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }

  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException, so any Throwable escapes without a declaration; this
    // never returns.
    throw (T) thrown;
  }

}
