/*
 * Fetches every AggregationType constant by reflectively calling the enum's static values(). The
 * Method is found on the first call and cached in static fields for reuse.
 */
package app.reflect;

import ch.qos.logback.core.util.AggregationType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AggregationTypeValuesCaller {

  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Returns the result of the static no-argument values() of the named class, cast to AggregationType[].
   */
  public static AggregationType[] allValues() {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          // The return type is named in the JVM's array form, "[L" plus the element class name
          // plus ";", which is the type values() returns.
          final Class returnType = FunctionDelegateComparator.classForName("[Lch.qos.logback.core.util.AggregationType;");
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.AggregationType");
          tm = ReflectUtil.findMethod(tc, "values", new Class[]{}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // Leaves targetMethod null, so the next call retries the lookup.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // values() is static, so invoke ignores the tc receiver. An enum's values() builds a new
        // array on each call, so a caller may change the returned array without affecting later
        // calls.
        return (AggregationType[]) tm.invoke(tc);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Any failure, checked or not, leaves through rethrow undeclared.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
