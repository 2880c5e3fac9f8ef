/*
 * Sets a pager adapter on a swipe-controllable view pager by reflectively calling setAdapter with
 * instance as the pager and p1 as the adapter. The Method is looked up once by name and parameter
 * type, then cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ViewPagerAdapterSetter {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void setViewPagerAdapter(Object instance, Object p1) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // The AndroidX PagerAdapter class must load here because the lookup matches on it.
          Class[] parameterTypes = new Class[] {
              FunctionDelegateComparator.classForName("androidx.viewpager.widget.PagerAdapter")
          };
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.ControlSwipeableViewPager");
          cachedClass = clazz;
          method = ReflectUtil.findMethod(clazz, "setAdapter", parameterTypes, void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // p1 must be a PagerAdapter or null, or Method.invoke throws IllegalArgumentException.
        method.invoke(instance, new Object[] {
            p1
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
