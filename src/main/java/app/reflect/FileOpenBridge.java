/*
 * Invokes openFile(String) on a RollingFileAppender passed as Object and returns the boolean it
 * yields, resolving and caching the Method on first use. The method declares throws Throwable, so
 * the unwrapped target exception reaches callers directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FileOpenBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code openFile(String)} on the given instance.
   */
  public static boolean openFile(Object instance, Object arg1) throws Throwable {
    Class cls = cachedClass;
    Method meth = cachedMethod;
    if (meth == null) {
      try {
        Class[] paramTypes = new Class[] {
          FunctionDelegateComparator.classForName("java.lang.String"),
        };
        Class returnType = boolean.class;
        cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
        meth = ReflectUtil.findMethod(
          cls,
          "openFile",
          paramTypes,
          returnType);
        meth.setAccessible(true);
        cachedMethod = meth;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // The boxed Boolean from invoke is cast and unboxed. The argument is not checked as a String
      // until invoke runs.
      return (Boolean)meth.invoke(instance, arg1);
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
