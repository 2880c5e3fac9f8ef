package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setRollingPolicy(RollingPolicy) on a RollingFileAppender instance reflectively; the Method is looked up once
 * and cached.
 */
public class RollingPolicyBridge {
  private static Class clazz;
  private static Method method;

  public static void invokeSetRollingPolicy(Object receiver, Object policy) {
    try {
      Class clazz = RollingPolicyBridge.clazz;
      Method method = RollingPolicyBridge.method;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingPolicy")};
          Class returnType = Void.TYPE;
          method = ReflectUtil.findMethod(RollingPolicyBridge.clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender"), "setRollingPolicy", parameterTypes, returnType);
          method.setAccessible(true);
          RollingPolicyBridge.method = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // policy must be an RollingPolicy or null, or invoke throws IllegalArgumentException.
        method.invoke(receiver, policy);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable undeclared$) {
      // Checked exceptions from the target pass through undeclared, since rethrow$ hides them from
      // the compiler.
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without it having to be declared.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
