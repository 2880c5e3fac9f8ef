/*
 * Runs the no-argument inject method of the generated Hilt base class for the entryway-choosing
 * fragment on the given object, through a reflective Method that is looked up once and then
 * cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ChooseEntrywayFragmentInjector {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void injectChooseEntryway(Object instance) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      // On a later call the cached Method is reused without reloading the class.
      if (method == null) {
        try {
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.Hilt_ChooseEntrywayFragment");
          cachedClass = clazz;
          method = ReflectUtil.findMethod(clazz, "inject", new Class[0], void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // setAccessible above lets a non-public inject be called from this package. The instance
        // must still be of the declaring class.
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
