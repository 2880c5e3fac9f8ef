/*
 * Calls addError(String, Throwable) on a RollingFileAppender through reflection, resolving the
 * two-parameter method once and caching it. Exceptions thrown by addError are unwrapped and
 * rethrown, which is why the method declares throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ThrowableErrorAdderBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code addError(String, Throwable)} on the given instance.
   */
  public static void addError(Object instance, Object arg1, Object arg2) throws Throwable {
    Class cls = cachedClass;
    Method meth = cachedMethod;
    if (meth == null) {
      try {
        // Listing both parameter types selects the addError method with exactly a String and a
        // Throwable parameter, in that order.
        Class[] paramTypes = new Class[] {
          FunctionDelegateComparator.classForName("java.lang.String"),
          FunctionDelegateComparator.classForName("java.lang.Throwable"),
        };
        Class returnType = void.class;
        cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
        meth = ReflectUtil.findMethod(
          cls,
          "addError",
          paramTypes,
          returnType);
        meth.setAccessible(true);
        cachedMethod = meth;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // At runtime arg2 must be a Throwable or null, or invoke rejects it with
      // IllegalArgumentException.
      meth.invoke(instance, arg1, arg2);
      return;
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
