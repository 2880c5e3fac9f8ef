package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the no-argument isStarted() on an instance of the class loaded below, caching the Method.
 */
public class LogcatAppenderStartedChecker {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static boolean isStarted(Object instance) throws Throwable {
    if (cachedMethod == null) {
      try {
        Class[] paramTypes = new Class[0];
        Class<Boolean> returnType = boolean.class;
        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.android.LogcatAppender");

        Method method = ReflectUtil.findMethod(cachedClass, "isStarted", paramTypes, returnType);
        method.setAccessible(true);
        cachedMethod = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // instance must belong to that class, and a null instance makes invoke throw
      // NullPointerException. The boolean result arrives boxed.
      return (Boolean)cachedMethod.invoke(instance);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
