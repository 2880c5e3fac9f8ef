/*
 * Calls the static loadClass(String, Context) of logback's Loader reflectively. The Method and its
 * declaring class are cached on the first call, so later calls only run invoke. arg0 fills the
 * String parameter and arg1 the Context parameter. A failure inside loadClass reaches the caller
 * as its own exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the static loadClass(String, Context) of a class found by name and returns the Class it
 * yields.
 */
public class ClassLoaderCaller {

  /**
   * Holds the Loader class once resolved; it also serves as the receiver passed to invoke.
   */
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * No target instance is taken, since the invoked method is static.
   */
  public static Class loadClass(Object arg0, Object arg1) throws NoSuchMethodException {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          final Class argType0 = FunctionDelegateComparator.classForName("java.lang.String");
          final Class argType1 = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
          final Class returnType = FunctionDelegateComparator.classForName("java.lang.Class");
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Loader");
          tm = ReflectUtil.findMethod(tc, "loadClass", new Class[]{argType0, argType1}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // Leaves both statics as they were, so the next call repeats the lookup.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // For a static method, invoke ignores its first argument, so passing tc works as well as
        // null would. arg1 must be a Context or null.
        return (Class) tm.invoke(tc, arg0, arg1);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // A ClassNotFoundException thrown by loadClass itself arrives here unwrapped and leaves
      // unchecked.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
