/*
 * Calls the no-argument initializeComponentContext method of the generated Hilt base class for the
 * lock-name fragment on a given object, using reflection. The class and Method are resolved on the
 * first call and kept in static fields, so later calls go straight to the invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AddLockFlowLockNameFragmentContextInitializer {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void initializeAddLockFlowLockNameContext(Object instance) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      // The lookup runs only while no Method is cached. A failed class load caches nothing, so the
      // next call tries again.
      if (method == null) {
        try {
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.Hilt_AddLockFlowLockNameFragment");
          cachedClass = clazz;
          method = ReflectUtil.findMethod(clazz, "initializeComponentContext", new Class[0], void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        method.invoke(instance, new Object[0]);
      } catch (InvocationTargetException e) {
        // Rethrowing the cause means callers see what initializeComponentContext itself threw, not
        // the reflection wrapper.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
