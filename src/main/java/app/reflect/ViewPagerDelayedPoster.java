/*
 * Schedules a Runnable on a swipe-controllable view pager by reflectively calling its
 * postDelayed(Runnable, long) and returning the boolean result. The Method is resolved on the
 * first call and cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ViewPagerDelayedPoster {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static boolean postDelayedOnViewPager(Object instance, Object p1, long p2) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ControlSwipeableViewPager");
          cachedClass = clazz;
          // Runnable is loaded by name, while long.class is primitive and needs no loading.
          method = ReflectUtil.findMethod(clazz, "postDelayed", new Class[] {
              FunctionDelegateComparator.classForName("java.lang.Runnable"),
              long.class
          }, boolean.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // p2 is boxed to Long in the array and unwrapped by invoke. For example, 250 travels as
        // Long 250 and arrives as long 250. The Boolean result is then unboxed by the cast.
        return (boolean) method.invoke(instance, new Object[] {
            p1,
            p2
        });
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
