/*
 * Invokes a no-argument void start method on whatever receiver is passed. The method is resolved
 * once against FixedWindowRollingPolicy, loaded by name, and the accessible Method is kept in a
 * static field. Exceptions thrown inside start are unwrapped from InvocationTargetException and
 * rethrown to the caller as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls the no-argument start method on an FixedWindowRollingPolicy instance reflectively, caching the Method after
 * the first lookup.
 */
public class ContextStarter {
  private static Class clazz;
  private static Method method;

  public static void invokeStart(Object receiver) {
    try {
      Class clazz = ContextStarter.clazz;
      Method method = ContextStarter.method;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[0];
          Class returnType = Void.TYPE;
          method = ReflectUtil.findMethod(ContextStarter.clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.FixedWindowRollingPolicy"), "start", parameterTypes, returnType);
          method.setAccessible(true);
          // Written last, so concurrent first calls may each perform the lookup, and each stores
          // the Method its own lookup found.
          ContextStarter.method = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        method.invoke(receiver);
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
    // T is inferred as RuntimeException at the call site and the erased cast does nothing at run
    // time, so the original throwable propagates unchanged.
    throw (T) thrown;
  }
}
