/*
 * Hands a FileAppender to the receiver by calling setParent(FileAppender) reflectively. The Method
 * is found on FixedWindowRollingPolicy at first use and kept in a static field. Exceptions thrown
 * by setParent itself are unwrapped and rethrown to the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls setParent on an FixedWindowRollingPolicy instance reflectively, caching the Method after the first lookup.
 */
public class ParentBridge {
  private static Class clazz;
  private static Method method;

  public static void invokeSetParent(Object receiver, Object parent) {
    try {
      Class clazz = ParentBridge.clazz;
      Method method = ParentBridge.method;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.FileAppender")};
          Class returnType = Void.TYPE;
          method = ReflectUtil.findMethod(ParentBridge.clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.FixedWindowRollingPolicy"), "setParent", parameterTypes, returnType);
          method.setAccessible(true);
          ParentBridge.method = method;
        } catch (ClassNotFoundException e) {
          // A missing class surfaces as NoClassDefFoundError.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // parent may be null or any FileAppender instance, subclasses included. The receiver must
        // be an instance of FixedWindowRollingPolicy, or invoke throws IllegalArgumentException.
        method.invoke(receiver, parent);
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
