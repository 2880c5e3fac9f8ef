/*
 * Invokes PropertySetter's computeAggregationType(String) reflectively on a given instance. The
 * class and Method are resolved on the first call and kept in two static fields, so later calls
 * skip straight to invoke. Any exception the invoked method raises reaches the caller as itself
 * rather than wrapped.
 */
package app.reflect;

import ch.qos.logback.core.util.AggregationType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls computeAggregationType(String) on a target instance and returns the AggregationType result.
 */
public class AggregationTypeComputerCaller {

  private static Class targetClass;
  /**
   * Stays null until a lookup succeeds; a non-null value is the only signal that later calls can
   * skip the class and method search.
   */
  private static Method targetMethod;

  public static AggregationType computeAggregationType(Object target, Object arg1) {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      // Locals are read from the statics first, so the rest of the call works on one consistent
      // pair.
      if (tm == null) {
        try {
          final Class arg0 = FunctionDelegateComparator.classForName("java.lang.String");
          final Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.AggregationType");
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter");
          tm = ReflectUtil.findMethod(tc, "computeAggregationType", new Class[]{arg0}, returnType);
          tm.setAccessible(true);
          // Assigned only after setAccessible has run, so a cached Method is ready to invoke as
          // is.
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // Reached before targetMethod is assigned, so the next call repeats the whole lookup
          // instead of reusing a half-built result.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // target must be a PropertySetter and arg1 a String or null, or invoke throws
        // IllegalArgumentException.
        return (AggregationType) tm.invoke(target, arg1);
      } catch (InvocationTargetException e) {
        // Unwraps so the caller sees the exception computeAggregationType itself threw, not the
        // reflective wrapper.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so the compiler accepts a checked
    // throwable here. The RuntimeException return type only lets callers write throw rethrow(t);
    // no value is ever returned.
    throw (T) thrown;
  }
  
}
