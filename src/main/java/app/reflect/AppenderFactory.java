/*
 * Calls buildNOPAppender(String) on a given receiver through reflection and returns the result
 * cast to NOPAppender. The Method is looked up on the first call by name, parameter types and
 * return type. It is made accessible and kept in a static field, so later calls skip the lookup.
 * Exceptions from the target come out unwrapped, and the method declares Throwable so they pass
 * without any wrapping.
 */
package app.reflect;

import ch.qos.logback.core.helpers.NOPAppender;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes buildNOPAppender(String) reflectively; the looked-up method is cached
public class AppenderFactory {

  private static Class targetClass;
  /**
   * Stays null until a lookup completes. It is written only after setAccessible succeeds, so a
   * failed lookup leaves it null and the next call retries.
   */
  private static Method targetMethod;

  public static NOPAppender createNopAppender(
      Object Value,
      Object componentId
  ) throws Throwable {
    Class cls = targetClass;
    Method meth = targetMethod;
    if (meth == null) {
      try {
        Class<?>[] params = new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.String") };
        Class<?> returnType = FunctionDelegateComparator.classForName(
            "ch.nfTz20.cqRdj9.gaIQN3.dUgoc5.f5h0i9"
        );
        cls = FunctionDelegateComparator.classForName(
            "ch.nfTz20.cqRdj9.gaIQN3.gmaSp4.iBDjH6"
        );
        targetClass = cls;
        meth = ReflectUtil.findMethod(cls, "buildNOPAppender", params, returnType);
        meth.setAccessible(true);
        targetMethod = meth;
      } catch (ClassNotFoundException e) {
        // Turns a missing class into an unchecked error, so callers need not handle
        // ClassNotFoundException.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // componentId is typed Object, but invoke checks it against the String parameter and throws
      // IllegalArgumentException before the target runs if it is not a String.
      return (NOPAppender) meth.invoke(Value, componentId);
    } catch (InvocationTargetException e) {
      // Unwraps the exception the target itself threw, so callers see that exception rather than
      // the reflection wrapper.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }

}
