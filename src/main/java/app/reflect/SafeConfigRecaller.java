package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling recallSafeConfiguration() on the configurator.
 */
public class SafeConfigRecaller {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to configurator.recallSafeConfiguration()
   * @return The List as returned by recallSafeConfiguration().
   * @throws Throwable if the corresponding recallSafeConfiguration() 
   * method throws it.
   * 
   */
  public static List recallSafeConfig(Object configurator) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          Class[] paramClasses = new Class[] {};
          clazz = cachedClass
            = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.JoranConfigurator");
          // The expected return type, java.util.List, is passed to the lookup alongside the empty
          // parameter list.
          method
            = ReflectUtil.findMethod(clazz, "recallSafeConfiguration", paramClasses, 
              FunctionDelegateComparator.classForName("java.util.List"));
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The raw List is returned as is. A null result from recallSafeConfiguration passes
        // through, since casting null never fails.
        return (List) method.invoke(configurator);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // sneakyThrow never returns. Rethrowing through it lets checked exceptions escape although
      // the signature declares none.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
