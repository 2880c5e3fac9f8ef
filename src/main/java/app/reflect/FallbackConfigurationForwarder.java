package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling
 * fallbackConfiguration(configurator, List eventList, URL mainURL) on the target.
 */
public class FallbackConfigurationForwarder {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to target.fallbackConfiguration(
   *   configurator, List eventList, URL mainURL)
   * @throws Throwable if the corresponding 
   * fallbackConfiguration method throws it.
   * 
   */
  public static void applyFallbackConfig(Object target, Object configurator, 
      Object eventList, Object mainUrl) throws Throwable {
    Class clazz = cachedClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        // Order must match fallbackConfiguration's declared parameters: the configurator type,
        // then List, then URL. The invoke arguments below follow the same order.
        Class[] paramClasses = new Class[] {
          FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext"),
          FunctionDelegateComparator.classForName("java.util.List"),
          FunctionDelegateComparator.classForName("java.net.URL"),
        };
        clazz = cachedClass
          = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.ReconfigureOnChangeTask");
        method
          = ReflectUtil.findMethod(clazz, "fallbackConfiguration", paramClasses, void.class);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // eventList and mainUrl are not checked here; a mismatch shows up as
      // IllegalArgumentException from invoke.
      method.invoke(target, configurator, eventList, mainUrl);
    } catch (InvocationTargetException e) {
      // The method declares throws Throwable, so the unwrapped cause goes straight to the caller.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
  
}
