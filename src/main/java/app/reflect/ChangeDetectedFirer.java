package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling fireChangeDetected() on the target.
 */
public class ChangeDetectedFirer {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to target.fireChangeDetected()
   * @throws Throwable if the corresponding 
   * fireChangeDetected() method throws it.
   * 
   */
  public static void fireChangeDetected(Object target) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // fireChangeDetected takes no parameters.
          Class[] paramClasses = new Class[] {};
          clazz = cachedClass
            = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.ReconfigureOnChangeTask");
          method
            = ReflectUtil.findMethod(clazz, "fireChangeDetected", paramClasses, void.class);
          // setAccessible lets the call go through even if fireChangeDetected or its class is not
          // public.
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        method.invoke(target);
      } catch (InvocationTargetException e) {
        // Rethrows the target's own exception rather than the reflection wrapper.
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
