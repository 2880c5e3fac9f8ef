/*
 * Reflectively runs the no-argument inject method of the generated Hilt base class for the
 * home-choosing fragment on a given object, caching the Method after its first successful lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ChooseHomeFragmentInjector {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void injectChooseHome(Object instance) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.Hilt_ChooseHomeFragment");
          cachedClass = clazz;
          method = ReflectUtil.findMethod(clazz, "inject", new Class[0], void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          // A missing class surfaces as NoClassDefFoundError and leaves nothing cached, so the
          // lookup repeats on the next call.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The receiver must be of the class that declares inject, or Method.invoke throws
        // IllegalArgumentException.
        method.invoke(instance, new Object[0]);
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
