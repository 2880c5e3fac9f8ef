package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setTriggeringPolicy(TriggeringPolicy) on a RollingFileAppender instance reflectively; the Method is cached after
 * the first lookup.
 */
public class TriggeringPolicyBridge {
  private static Class clazz;
  private static Method method;

  public static void invokeSetTriggeringPolicy(Object receiver, Object policy) {
    try {
      Class clazz = TriggeringPolicyBridge.clazz;
      Method method = TriggeringPolicyBridge.method;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.TriggeringPolicy")};
          Class returnType = Void.TYPE;
          // The method is looked up on RollingFileAppender, so the receiver must be a RollingFileAppender or a subclass.
          method = ReflectUtil.findMethod(TriggeringPolicyBridge.clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender"), "setTriggeringPolicy", parameterTypes, returnType);
          method.setAccessible(true);
          TriggeringPolicyBridge.method = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // policy must be a TriggeringPolicy or null, or invoke throws IllegalArgumentException.
        method.invoke(receiver, policy);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without it having to be declared.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
