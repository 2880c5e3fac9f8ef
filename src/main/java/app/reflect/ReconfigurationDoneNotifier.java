package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling doneReconfiguring() on the listener.
 */
public class ReconfigurationDoneNotifier {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to listener.doneReconfiguring()
   * @throws Throwable if the corresponding doneReconfiguring() method throws it.
   * 
   */
  public static void notifyReconfigured(Object listener) throws Throwable {
    Class clazz = cachedClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        Class[] paramClasses = new Class[] {};
        // The class is resolved before the method. If the method lookup fails, cachedClass is set
        // but cachedMethod stays null, so the whole lookup repeats on the next call.
        clazz = cachedClass
          = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.ReconfigureOnChangeTaskListener");
        method
          = ReflectUtil.findMethod(clazz, "doneReconfiguring", paramClasses, void.class);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // listener must be an instance of the resolved class, or invoke throws
      // IllegalArgumentException.
      method.invoke(listener);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
