/*
 * Calls closeOutputStream() with no arguments on a RollingFileAppender that is passed as a plain
 * Object. The Method is resolved reflectively on the first call and kept in static fields for
 * later calls. Exceptions thrown by the target reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CloseOutputStreamBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code closeOutputStream()} on the given instance.
   */
  public static void closeOutputStream(Object instance) throws Throwable {
    Class cls = cachedClass;
    Method meth = cachedMethod;
    // A null cached method is the only sign that lookup has not finished. cachedMethod is written
    // last, after setAccessible, so any later call that sees it non-null goes straight to invoke.
    if (meth == null) {
      try {
        Class[] paramTypes = new Class[] {
        };
        Class returnType = void.class;
        cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
        meth = ReflectUtil.findMethod(
          cls,
          "closeOutputStream",
          paramTypes,
          returnType);
        meth.setAccessible(true);
        cachedMethod = meth;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      meth.invoke(instance);
      return;
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
