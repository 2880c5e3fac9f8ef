package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling addError(String, Throwable) on the target.
 */
public class StatusErrorForwarder {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to target.addError(String, Throwable)
   * @throws Throwable if the corresponding 
   * addError(String string, Throwable t) method throws it.
   * 
   */
  public static void logError(Object target, Object errorMsg, Object exception) 
      throws Throwable {
    // This method declares throws Throwable, so it needs no sneakyThrow. Checked exceptions from
    // addError reach the caller as declared.
    Class clazz = cachedClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        // Order must match addError's parameters: the message first, then the Throwable.
        Class[] paramClasses = new Class[] {
            FunctionDelegateComparator.classForName("java.lang.String"),
            FunctionDelegateComparator.classForName("java.lang.Throwable"),
        };
        clazz = cachedClass
          = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.ReconfigureOnChangeTask");
        method
          = ReflectUtil.findMethod(clazz, "addError", paramClasses, void.class);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // Argument types are not checked here. A mismatch surfaces from invoke as
      // IllegalArgumentException.
      method.invoke(target, errorMsg, exception);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
  
}
