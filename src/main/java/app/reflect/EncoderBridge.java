package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setEncoder(Encoder) on a RollingFileAppender instance reflectively, caching the Method in a static
 * field.
 */
public class EncoderBridge {
  private static Class clazz;
  private static Method method;

  public static void invokeSetEncoder(Object receiver, Object encoder) {
    try {
      Class clazz = EncoderBridge.clazz;
      Method method = EncoderBridge.method;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.encoder.Encoder")};
          Class returnType = Void.TYPE;
          method = ReflectUtil.findMethod(EncoderBridge.clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender"), "setEncoder", parameterTypes, returnType);
          method.setAccessible(true);
          EncoderBridge.method = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // encoder must be a Encoder or null, or invoke throws IllegalArgumentException.
        method.invoke(receiver, encoder);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable undeclared$) {
      // rethrow$ lets any checked exception from the setter escape a method that declares none.
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without it having to be declared.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
