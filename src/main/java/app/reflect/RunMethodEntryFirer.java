package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling fireEnteredRunMethod() on the target.
 */
public class RunMethodEntryFirer {
  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;
  /**
   * Proxies a call to target.fireEnteredRunMethod()
   * @throws Throwable if the corresponding 
   * fireEnteredRunMethod() method throws it.
   * 
   */
  public static void fireRunEntered(Object target) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // fireEnteredRunMethod takes no arguments.
          Class[] paramClasses = new Class[] {};
          clazz = cachedClass
            = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.ReconfigureOnChangeTask");
          method
            = ReflectUtil.findMethod(clazz, "fireEnteredRunMethod", paramClasses, void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // target must be an instance of that class, else invoke throws IllegalArgumentException.
        method.invoke(target);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // sneakyThrow never returns; checked exceptions from the target pass through undeclared.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
