/*
 * Starts a NOPAppender by calling its no-argument start() through reflection. The Method is cached
 * in a static field after the first lookup. The method declares Throwable, so exceptions raised by
 * start pass out unwrapped and undeclared wrapping is never needed.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes start() reflectively; the looked-up method is cached
public class ReflectiveStarter {

  private static Class targetClass;
  /**
   * Null until a lookup completes. It is stored only after setAccessible, so a failed lookup is
   * retried.
   */
  private static Method targetMethod;

  public static void invokeStart(
      Object StartedAppender
  ) throws Throwable {
    Class cls = targetClass;
    Method meth = targetMethod;
    if (meth == null) {
      try {
        Class<?>[] params = new Class<?>[0];
        Class<?> returnType = void.class;
        cls = FunctionDelegateComparator.classForName(
            "ch.qos.logback.core.helpers.NOPAppender"
        );
        targetClass = cls;
        // The lookup is made on NOPAppender, so StartedAppender must be a NOPAppender instance, or
        // invoke throws IllegalArgumentException.
        meth = ReflectUtil.findMethod(cls, "start", params, returnType);
        meth.setAccessible(true);
        targetMethod = meth;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      meth.invoke(StartedAppender);
    } catch (InvocationTargetException e) {
      // Surfaces the exception start itself threw, rather than the reflection wrapper.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }

}
