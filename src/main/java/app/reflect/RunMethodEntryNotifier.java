package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling enteredRunMethod() on the listener.
 */
public class RunMethodEntryNotifier {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to listener.enteredRunMethod()
   * @throws Throwable if the corresponding enteredRunMethod() method throws it.
   * 
   */
  public static void notifyRunEntered(Object listener) throws Throwable {
    Class clazz = cachedClass;
    Method method = cachedMethod;
    if (method == null) {
      try {
        // No-argument lookup; the call below passes only the receiver.
        Class[] paramClasses = new Class[] {};
        // Each proxy keeps its own cache, so this class is resolved again here even when another
        // notifier already loaded it.
        clazz = cachedClass
          = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.ReconfigureOnChangeTaskListener");
        method
          = ReflectUtil.findMethod(clazz, "enteredRunMethod", paramClasses, void.class);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      method.invoke(listener);
    } catch (InvocationTargetException e) {
      // Callers, warned by throws Throwable, get enteredRunMethod's own exception.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
