/*
 * Returns a java.util.logging Logger for a logger name by calling JULHelper.asJULLogger(String)
 * through reflection. The Method is found once, made accessible and cached; later calls reuse it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Logger;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls asJULLogger(String) on JULHelper through reflection and returns the java.util.logging Logger
 * it produces.
 */
public class JulLoggerConverter {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static Logger asJULLogger(Object loggerName) throws Throwable {
    Class localClass = cachedClass;
    Method localMethod = cachedMethod;
    if (localMethod == null) {
      try {
        localClass = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.jul.JULHelper");
        // The String parameter type selects this overload, while JulLoggerFromContextConverter
        // looks up the asJULLogger that takes a Logger.
        localMethod = ReflectUtil.findMethod(localClass, "asJULLogger", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, FunctionDelegateComparator.classForName("java.util.logging.Logger"));
        localMethod.setAccessible(true);
        cachedMethod = localMethod;
      } catch (ClassNotFoundException localClassNotFoundException1) {
        throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
      }
    }

    try {
      // JULHelper's Class object is passed as the receiver. invoke ignores it if asJULLogger is
      // static, and throws IllegalArgumentException if it is not.
      return (Logger)localMethod.invoke(localClass, new Object[]{loggerName});
    } catch (InvocationTargetException localInvocationTargetException) {
      throw localInvocationTargetException.getCause();
    } catch (IllegalAccessException localIllegalAccessException) {
      throw localIllegalAccessException.getCause();
    }
  }
}
