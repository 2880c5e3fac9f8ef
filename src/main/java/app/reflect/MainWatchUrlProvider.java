package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling the static getMainWatchURL method.
 */
public class MainWatchUrlProvider {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a static call to getMainWatchURL(argument)
   * @return The URL as returned by getMainWatchURL. 
   * @throws Throwable if the corresponding getMainWatchURL
   * method throws it.
   * 
   */
  public static URL getMainWatchUrl(Object argument) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // getMainWatchURL takes a single argument of the class resolved here, so argument must
          // be an instance of it or null.
          Class[] paramClasses = new Class[] {
              FunctionDelegateComparator.classForName("ch.qos.logback.core.Context"), 
          };
          clazz = cachedClass
            = FunctionDelegateComparator
            .classForName("ch.qos.logback.core.joran.util.ConfigurationWatchListUtil");
          method
            = ReflectUtil.findMethod(clazz, "getMainWatchURL", paramClasses, 
              FunctionDelegateComparator.classForName("java.net.URL"));
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // For a static method invoke ignores the receiver, so clazz only fills that slot. On later
        // calls it comes from cachedClass, which was set during the first lookup.
        return (URL) method.invoke(clazz, argument);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Exceptions escape unchanged and undeclared.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
