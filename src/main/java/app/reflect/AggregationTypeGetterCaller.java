/*
 * Resolves the no-argument getAggregationType of IADataForComplexProperty on the first call and
 * caches it with its class. Each call then invokes it on the given instance and hands back the
 * AggregationType, unwrapping any exception the getter throws.
 */
package app.reflect;

import ch.qos.logback.core.util.AggregationType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getAggregationType() from a target instance and returns its AggregationType result.
 */
public class AggregationTypeGetterCaller {

  private static Class targetClass;
  private static Method targetMethod;

  public static AggregationType getAggregationType(Object target) throws NoSuchMethodException {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          final Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.AggregationType");
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IADataForComplexProperty");
          // The empty parameter array asks for the no-argument form of the method.
          tm = ReflectUtil.findMethod(tc, "getAggregationType", new Class[]{}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // A missing class surfaces as NoClassDefFoundError, which is an Error. targetMethod
          // stays null, so a later call tries the lookup again.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // getAggregationType is an instance method, so a null target makes invoke throw
        // NullPointerException.
        return (AggregationType) tm.invoke(target);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Checked exceptions from the invoked getter pass through here without being declared, by
      // way of rethrow.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable object is thrown unchanged
    // whatever its real type.
    throw (T) thrown;
  }
  
}
