package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling addInfo(String) on the target.
 */
public class StatusInfoForwarder {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to target.addInfo(String)
   * @throws Throwable if the corresponding 
   * addInfo(String string) method throws it.
   * 
   */
  public static void logInfo(Object target, Object string) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      // The lookup runs only while no method is cached. A failure before the cache is written
      // leaves it null, so the next call tries again.
      if (method == null) {
        try {
          Class[] paramClasses = new Class[] {
              FunctionDelegateComparator.classForName("java.lang.String"), 
          };
          clazz = cachedClass
            = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.ReconfigureOnChangeTask");
          method
            = ReflectUtil.findMethod(clazz, "addInfo", paramClasses, void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        method.invoke(target, string);
      } catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so callers see the exception addInfo itself threw.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // sneakyThrow never returns. The throw only satisfies the compiler, so checked exceptions
      // escape even though logInfo declares none.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
