/*
 * Creates HomeFilterHelper objects through their declared no-argument constructor, found by
 * reflection on the first call and cached in a static field. setAccessible(true) turns off the
 * language access check, so the constructor can be called even if it is not public. Exceptions
 * from the constructor reach the caller unwrapped, and checked ones escape through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HomeFilterHelperFactory {
  /**
   * Only this handle is shared between calls. It is written after setAccessible, so a cached value
   * is ready to use.
   */
  private static Constructor targetConstructor;

  private static Class targetClass;

  public static HomeFilterHelper newHomeFilterHelper() {
    try {
      Constructor targetConstructor = HomeFilterHelperFactory.targetConstructor;
      if (targetConstructor == null) {
        try {
          String str = "com.telmetia.leopard.utilities.helper.map_helper.HomeFilterHelper";
          Class clazz = targetClass = FunctionDelegateComparator.classForName(str);
          // An empty type array selects the constructor with no parameters.
          Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(new Class[0]);
          declaredConstructor.setAccessible(true);
          HomeFilterHelperFactory.targetConstructor = targetConstructor = declaredConstructor;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // Each call builds a new instance. No created object is cached.
        return (HomeFilterHelper)targetConstructor.newInstance(new Object[0]);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
    } catch (Throwable throwable) {
      // Errors such as the NoClassDefFoundError from a failed lookup also leave through here
      // unchanged.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
