package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling changeDetected() on the listener.
 */
public class ChangeDetectedNotifier {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to listener.changeDetected()
   * @throws Throwable if the corresponding changeDetected() method throws it.
   * 
   */
  public static void notifyChangeDetected(Object listener) throws Throwable {
    Class clazz = cachedClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        // changeDetected takes no arguments, so the lookup uses an empty parameter list.
        Class[] paramClasses = new Class[] {};
        clazz = cachedClass
          = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.ReconfigureOnChangeTaskListener");
        method
          = ReflectUtil.findMethod(clazz, "changeDetected", paramClasses, void.class);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // This is an instance call, so a null listener makes invoke throw NullPointerException.
      method.invoke(listener);
    } catch (InvocationTargetException e) {
      // Rethrows the listener's own exception rather than the reflection wrapper.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
