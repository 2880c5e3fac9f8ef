package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling getMainURL() on the target.
 */
public class MainUrlProvider {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to target.getMainURL()
   * @return The URL as returned by getMainURL(). 
   * @throws Throwable if the corresponding getMainURL() 
   * method throws it.
   * 
   */
  public static URL getMainUrl(Object target) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          Class[] paramClasses = new Class[] {};
          clazz = cachedClass
            = FunctionDelegateComparator
            .classForName("ch.qos.logback.core.joran.spi.ConfigurationWatchList");
          // The expected return type is java.net.URL, resolved by name like the target class.
          method
              = ReflectUtil.findMethod(clazz, "getMainURL", paramClasses, 
                FunctionDelegateComparator.classForName("java.net.URL"));
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // A null URL from getMainURL is returned unchanged; the cast never fails for null.
        return (URL) method.invoke(target);
      } catch (InvocationTargetException e) {
        // Unwrapped so callers see getMainURL's own exception.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // sneakyThrow never returns; the throw only satisfies the compiler.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
