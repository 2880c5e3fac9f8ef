package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling doConfigure(URL) on the configurator.
 */
public class UrlConfigurer {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to configurator.doConfigure(URL t)
   * @throws Throwable if the corresponding 
   * doConfigure(URL t) method throws it.
   */
  public static void configureFromUrl(Object configurator, Object url) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // The single parameter type is java.net.URL, so url must be a URL or null.
          Class[] paramClasses = new Class[] {
              FunctionDelegateComparator.classForName("java.net.URL"),
          };
          clazz = cachedClass
            = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.JoranConfigurator");
          method
            = ReflectUtil.findMethod(clazz, "doConfigure", paramClasses, void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // A wrong argument type is reported by invoke as IllegalArgumentException, which reaches
        // the caller unchanged.
        method.invoke(configurator, url);
      } catch (InvocationTargetException e) {
        // Exceptions thrown while configuring reach the caller unwrapped.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // sneakyThrow never returns; checked exceptions pass through undeclared.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
