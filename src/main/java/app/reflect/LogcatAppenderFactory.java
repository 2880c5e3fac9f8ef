/*
 * Builds a new LogcatAppender on every call, caching only the reflected constructor in a static
 * field after the first lookup.
 */
package app.reflect;

import ch.qos.logback.classic.android.LogcatAppender;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates an LogcatAppender through its declared no-argument constructor, which setAccessible opens even
 * when it is not public.
 */
public class LogcatAppenderFactory {
  private static Class bindingClass;

  private static Constructor constructor;

  public static LogcatAppender create() throws Throwable {
    Constructor constructor = LogcatAppenderFactory.constructor;
    if(constructor == null) {
      try {
        bindingClass = bindingClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.android.LogcatAppender");
        constructor = bindingClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        LogcatAppenderFactory.constructor = constructor;
      } catch ( ClassNotFoundException e ) {
        // ClassNotFoundException is checked, so it is turned into NoClassDefFoundError with the
        // same message; a NoSuchMethodException from getDeclaredConstructor is not converted.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // The appender is returned exactly as the constructor leaves it; nothing is set on it here.
      Object result = constructor.newInstance();
      return (LogcatAppender) result;
    } catch ( InvocationTargetException e ) {
      throw e.getCause();
    } catch ( IllegalAccessException e ) {
      throw e.getCause();
    }
  }
}
