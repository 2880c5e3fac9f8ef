/*
 * Returns the effective Level of a logback Logger by invoking getEffectiveLevel on the given
 * object through reflection. A pair of static fields caches the Logger class and the Method after
 * the first call. Checked and unchecked failures from the lookup or the target pass through
 * rethrow unchanged, so the signature declares nothing.
 */
package app.reflect;

import ch.qos.logback.classic.Level;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LevelGetter {
  /** Owner class and method of the reflective getEffectiveLevel call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  public static Level getEffectiveLevel(Object theObj) {
    try {
      Class cls = cachedClass;
      java.lang.reflect.Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] parameterTypes = new Class[0];
          // Both the empty parameter list and the Level return type are handed to findMethod to
          // select the method.
          Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level");
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
          meth = ReflectUtil.findMethod(cls, "getEffectiveLevel", parameterTypes, returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      Level ret = null;
      try {
        // theObj is the receiver and must be a Logger instance. The result is returned without a
        // null check.
        ret = (Level)meth.invoke(theObj);
      } catch (java.lang.reflect.InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
      return ret;
    } catch (Throwable undeclared) {
      // This catches the NoClassDefFoundError, the unwrapped target exception, and invoke errors
      // such as IllegalArgumentException for a wrong receiver.
      throw rethrow(undeclared);
    }
  }

  // Lets a checked throwable pass through a method that does not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
