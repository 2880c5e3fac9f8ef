/*
 * Reads a boolean flag by reflectively calling getShouldBannerAnimate on a global-state object
 * passed as instance. The Method is cached in a static field after the first lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class GlobalStateBannerAnimation {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static boolean getShouldBannerAnimate(Object instance) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.GlobalState");
          cachedClass = clazz;
          // The expected return type is primitive boolean, so invoke will hand back a Boolean.
          method = ReflectUtil.findMethod(clazz, "getShouldBannerAnimate", new Class[0], boolean.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The cast unboxes that Boolean. For example, Boolean.TRUE from invoke comes out here as
        // true.
        return (boolean) method.invoke(instance, new Object[0]);
      } catch (InvocationTargetException e) {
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
