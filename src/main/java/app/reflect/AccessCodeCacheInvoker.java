/*
 * Calls clearCache on a given AccessCodeCacheManager instance through reflection. The first call
 * resolves the class and the no-argument void method, and later calls reuse them from static
 * fields. Failures reach the caller unwrapped: a missing class becomes NoClassDefFoundError, and
 * an exception thrown inside clearCache is rethrown as itself, not wrapped in
 * InvocationTargetException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: AccessCodeCacheManager.clearCache
 */
public class AccessCodeCacheInvoker {

  /**
   * Null until the first successful lookup, and a null value is what triggers resolution. It is
   * assigned only after setAccessible succeeds, so a failed lookup is retried on the next call.
   */
  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  public static void clearAccessCodeCache(Object param0) throws NoSuchMethodException {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.cache_manager.AccessCodeCacheManager");
          xpMethod = ReflectUtil.findMethod(xpClass, "clearCache", new Class[]{}, void.class);
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // param0 is the receiver, and with no further arguments the call matches the empty
        // parameter list.
        xpMethod.invoke(param0);
      } catch (InvocationTargetException e) {
        throw sneakyThrow(e.getCause());
      } catch (IllegalAccessException e) {
        throw sneakyThrow(e.getCause());
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
