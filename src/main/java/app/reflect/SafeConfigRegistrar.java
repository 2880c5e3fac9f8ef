package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling registerSafeConfiguration(List) on the configurator.
 */
public class SafeConfigRegistrar {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to configurator.registerSafeConfiguration(List)
   * @throws Throwable if the corresponding registerSafeConfiguration(List)
   * method throws it.
   * 
   */
  public static void registerSafeConfig(Object configurator, 
      Object safeConfigs) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          Class[] paramClasses = new Class[] {
              FunctionDelegateComparator.classForName("java.util.List"), 
          };
          clazz = cachedClass
            = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.JoranConfigurator");
          method
            = ReflectUtil.findMethod(clazz, "registerSafeConfiguration", paramClasses, void.class);
          method.setAccessible(true);
          // Stored only after setAccessible succeeds, so a cached method has always been made
          // accessible.
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          // ClassNotFoundException is checked. Turning it into an Error keeps only its message,
          // not the original cause.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        method.invoke(configurator, safeConfigs);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Any throwable, checked ones included, leaves this method unchanged and undeclared.
      // sneakyThrow never returns.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
