/*
 * Passes a Context to setContext on the receiver by reflection. The method is looked up on
 * FixedWindowRollingPolicy with a Context parameter and a void return. The first successful lookup
 * fills the static method field, after which each call goes straight to invoke, and exceptions
 * from setContext reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setContext on an FixedWindowRollingPolicy instance reflectively; the Method is cached in a static field
 * after the first lookup.
 */
public class FixedWindowRollingPolicyContextBridge {
  private static Class clazz;
  private static Method method;

  public static void invokeSetContext(Object receiver, Object context) {
    try {
      Class clazz = FixedWindowRollingPolicyContextBridge.clazz;
      Method method = FixedWindowRollingPolicyContextBridge.method;
      if (method == null) {
        try {
          // Loading Context by name can also throw ClassNotFoundException, which the catch below
          // turns into NoClassDefFoundError, just as for a missing target class.
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")};
          Class returnType = Void.TYPE;
          method = ReflectUtil.findMethod(FixedWindowRollingPolicyContextBridge.clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.FixedWindowRollingPolicy"), "setContext", parameterTypes, returnType);
          method.setAccessible(true);
          FixedWindowRollingPolicyContextBridge.method = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The receiver must be an instance of FixedWindowRollingPolicy or a subclass, otherwise
        // invoke throws IllegalArgumentException.
        method.invoke(receiver, context);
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
