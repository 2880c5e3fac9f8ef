/*
 * Converts a logback Level to a java.util.logging Level by calling JULHelper.asJULLevel through
 * reflection. The first call loads JULHelper, Level and java.util.logging.Level, finds the method
 * that takes the logback Level and returns the JUL one, and caches it. Later calls only invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls asJULLevel(Level) on JULHelper through reflection and returns the resulting
 * java.util.logging Level.
 */
public class JulLevelConverter {
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Declares throws Throwable, so exceptions from asJULLevel and from the lookup reach the caller
   * as thrown, with no wrapping.
   */
  public static Level asJULLevel(Object level) throws Throwable {
    Class localClass = cachedClass;
    Method localMethod = cachedMethod;
    if (localMethod == null) {
      try {
        localClass = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.jul.JULHelper");
        localMethod = ReflectUtil.findMethod(localClass, "asJULLevel", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level")}, FunctionDelegateComparator.classForName("java.util.logging.Level"));
        localMethod.setAccessible(true);
        cachedMethod = localMethod;
      } catch (ClassNotFoundException localClassNotFoundException1) {
        throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
      }
    }

    try {
      // This works only if asJULLevel is static. level must be an Level instance or null.
      return (Level)localMethod.invoke(localClass, new Object[]{level});
    } catch (InvocationTargetException localInvocationTargetException) {
      // getCause unwraps the exception that asJULLevel raised, so the caller never sees
      // InvocationTargetException.
      throw localInvocationTargetException.getCause();
    } catch (IllegalAccessException localIllegalAccessException) {
      throw localIllegalAccessException.getCause();
    }
  }
}
