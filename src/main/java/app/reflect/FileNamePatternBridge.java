/*
 * Calls transformFileNamePatternFromInt2Date(String) on a FixedWindowRollingPolicy instance
 * through reflection and returns the resulting String. The Method is resolved once, made
 * accessible and cached in static fields. Every exception, checked or not, reaches the caller with
 * its original type through the rethrow helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FileNamePatternBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code transformFileNamePatternFromInt2Date(String)} on the given instance.
   */
  public static String transformFileNamePatternFromInt2Date(Object instance, Object arg1) {
    try {
      Class cls = cachedClass;
      Method meth = cachedMethod;
      // cachedClass is assigned before findMethod runs. If lookup fails, the class stays cached
      // while cachedMethod remains null, and the next call repeats the whole lookup.
      if (meth == null) {
        try {
          Class[] paramTypes = new Class[] {
            FunctionDelegateComparator.classForName("java.lang.String"),
          };
          Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.FixedWindowRollingPolicy");
          meth = ReflectUtil.findMethod(
            cls,
            "transformFileNamePatternFromInt2Date",
            paramTypes,
            returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // The cast relies on the String return type given to findMethod, and a null result from
        // the target passes through as null.
        return (String)meth.invoke(instance, arg1);
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
