package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling performXMLConfiguration(configurator, URL mainURL)
 * on the target.
 */
public class XmlConfigurationPerformer {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to target.performXMLConfiguration(configurator, URL mainURL)
   * @throws Throwable if the corresponding 
   * performXMLConfiguration method throws it.
   * 
   */
  public static void performXmlConfig(Object target, Object configurator, Object mainUrl) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // Order must match performXMLConfiguration's parameters: the configurator type first,
          // then URL, as in the invoke call below.
          Class[] paramClasses = new Class[] {
            FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext"),
            FunctionDelegateComparator.classForName("java.net.URL"),
          };
          clazz = cachedClass
            = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.ReconfigureOnChangeTask");
          method
            = ReflectUtil.findMethod(clazz, "performXMLConfiguration", paramClasses, void.class);
          method.setAccessible(true);
          // Written last, after setAccessible, so a failed lookup leaves the cache null and the
          // next call retries.
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // configurator and mainUrl are not checked here; a mismatch surfaces as
        // IllegalArgumentException from invoke.
        method.invoke(target, configurator, mainUrl);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // sneakyThrow never returns. Checked exceptions from the configuration escape undeclared.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
