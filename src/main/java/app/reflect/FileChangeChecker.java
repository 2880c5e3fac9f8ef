package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling changeDetected() on the target.
 */
public class FileChangeChecker {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to target.changeDetected()
   * @return The boolean result of changeDetected() as a Java boolean.
   * @throws Throwable if the corresponding changeDetected() method throws it.
   * 
   */
  public static boolean isChangeDetected(Object target) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          Class[] paramClasses = new Class[] {};
          clazz = cachedClass
            = FunctionDelegateComparator
            .classForName("ch.qos.logback.core.joran.spi.ConfigurationWatchList");
          // Unlike the void changeDetected used by ChangeDetectedNotifier, this one is looked up
          // with a boolean return type on another class.
          method
            = ReflectUtil.findMethod(clazz, "changeDetected", paramClasses, boolean.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // invoke boxes the boolean result, and the cast unboxes it for the primitive return.
        return (Boolean) method.invoke(target);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // sneakyThrow never returns. Checked exceptions escape without a throws clause.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
