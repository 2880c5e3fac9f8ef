package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls {@code WorksWithFragment.hookupViews()} reflectively.
 */
public class WorksWithViewsHookupAccess {
  private static Class targetClass;
  private static Method cachedMethod; // Cache a reflected method instance

  /**
   * arg0 is the WorksWithFragment receiver. Any failure is rethrown unchecked, so no throws clause
   * is needed.
   */
  public static void hookupWorksWithViews(Object arg0) {
    try {
      Method method = cachedMethod;
      // If not found in cache, look up and cache
      if (method == null) {
        try {
          // An empty parameter array selects the no-argument hookupViews.
          Class[] paramTypes = new Class[0];
          Class returnType = void.class;
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment");
          method = ReflectUtil.findMethod(targetClass, "hookupViews", paramTypes, returnType);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // The void result comes back as null and is dropped.
        method.invoke(arg0);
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
    // T is inferred as RuntimeException and the cast is erased, so checked causes pass through;
    // this never returns.
    throw (T) thrown;
  }

}
