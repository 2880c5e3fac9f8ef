package app.reflect;

import ch.qos.logback.classic.sift.SiftingJoranConfigurator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SiftingConfiguratorFactory {
  private static Class targetClass;
  private static Constructor constructor;

  /**
   * Creates a new SiftingJoranConfigurator through its no-argument declared constructor, cached after the first
   * lookup.
   */
  public static SiftingJoranConfigurator createInstance() {
    try {
      Constructor current;
      current = constructor;
      if (current == null) {
        try {
          targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.gmaSp4.qsvgP7");
          Constructor created = targetClass.getDeclaredConstructor(new Class[0]);
          // Lets the constructor run even if it is not public.
          created.setAccessible(true);
          constructor = created;
          current = created;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        return (SiftingJoranConfigurator)current.newInstance(new Object[0]);
      } catch (InvocationTargetException e) {
        // Exceptions from the constructor body reach the caller as thrown.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable error) {
      throw rethrow$(error);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
