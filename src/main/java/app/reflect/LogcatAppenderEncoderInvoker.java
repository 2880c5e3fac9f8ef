package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setEncoder on builder by reflection, resolving the method once and caching it.
 */
public class LogcatAppenderEncoderInvoker {
  private static Class targetClass;

  private static Method setEncoderMethod;

  public static void invokeSetEncoder(Object builder, Object encoder) throws Throwable {
    Method method = setEncoderMethod;
    Class<?> targetClass = LogcatAppenderEncoderInvoker.targetClass;
    if (method == null) {
      try {
        Class[] parameterTypes = {FunctionDelegateComparator.classForName(
            "ch.qos.logback.classic.encoder.PatternLayoutEncoder")};
        Class<Void> returnType = void.class;
        method = ReflectUtil.findMethod(
            LogcatAppenderEncoderInvoker.targetClass = FunctionDelegateComparator.classForName(
                "ch.qos.logback.classic.android.LogcatAppender"), "setEncoder",
            parameterTypes, returnType);
        method.setAccessible(true);
        setEncoderMethod = method;
      } catch (ClassNotFoundException e) {
        // A failed lookup becomes an unchecked error and caches nothing, so a later call tries
        // again.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // builder is the receiver and encoder the only argument.
      method.invoke(builder, encoder);
    } catch (InvocationTargetException e2) {
      throw e2.getCause();
    } catch (IllegalAccessException e3) {
      throw e3.getCause();
    }
  }
}
