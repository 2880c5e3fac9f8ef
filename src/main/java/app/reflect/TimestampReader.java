/*
 * Reads an event's timestamp by calling getTimestamp on a logback SiftingAppenderBase through
 * reflection, and returns the result as a primitive long. The Method is looked up once, made
 * accessible, and cached in a static field. Exceptions from the target are unwrapped, and any
 * throwable leaves through rethrow undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes getTimestamp(Object) reflectively; the looked-up method is cached
public class TimestampReader {

  private static Class targetClass;
  /**
   * Null until a lookup completes. It is set only after setAccessible, so a failed lookup is
   * retried.
   */
  private static Method targetMethod;

  public static long readTimestamp(
      Object contextAwareAppender,
      Object event
  ) throws NoSuchMethodException {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          // The event parameter is generic in SiftingAppenderBase and erases to Object, hence the
          // Object lookup.
          Class<?>[] params = new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.Object") };
          Class<?> returnType = long.class;
          cls = FunctionDelegateComparator.classForName(
              "ch.qos.logback.core.sift.SiftingAppenderBase"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "getTimestamp", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // invoke returns the long boxed as a Long. The cast and auto-unboxing give back the
        // primitive.
        return (Long) meth.invoke(contextAwareAppender, event);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
