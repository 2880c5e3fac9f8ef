/*
 * Invokes PropertySetter's addBasicProperty(String, String) on a given instance through a
 * reflectively found Method. The Method is cached in static fields after the first successful
 * lookup. Exceptions from the call are unwrapped and rethrown unchecked, and nothing is returned.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BasicPropertyAdderCaller {

  private static Class targetClass;
  private static Method targetMethod;

  public static void addBasicProperty(Object target, Object arg1, Object arg2) {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          final Class argType0 = FunctionDelegateComparator.classForName("java.lang.String");
          final Class argType1 = FunctionDelegateComparator.classForName("java.lang.String");
          // void.class stands for a method with no result; invoke then returns null, which is
          // discarded.
          final Class returnType = void.class;
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter");
          // Both parameters are String, so arg1 and arg2 must each be a String or null when
          // invoked.
          tm = ReflectUtil.findMethod(tc, "addBasicProperty", new Class[]{argType0, argType1}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // The cache stays empty here, so a later call retries.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        tm.invoke(target, arg1, arg2);
      } catch (InvocationTargetException e) {
        // The exception addBasicProperty threw is rethrown in place of its reflective wrapper.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Anything caught here, including checked exceptions, reaches the caller unchecked.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
