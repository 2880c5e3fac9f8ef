/*
 * Reads the complex property name from an IADataForComplexProperty instance by invoking its
 * no-argument getComplexPropertyName reflectively. The Method is resolved once and kept in static
 * fields, and exceptions thrown by the getter pass through unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ComplexPropertyNameCaller {

  private static Class targetClass;
  private static Method targetMethod;

  public static String getComplexPropertyName(Object target) throws NoSuchMethodException {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          // The expected result type is String, matching the cast at the call.
          final Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IADataForComplexProperty");
          tm = ReflectUtil.findMethod(tc, "getComplexPropertyName", new Class[]{}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // The lookup will be attempted again on the next call, since targetMethod is still null.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // A null result passes the String cast as well, so null comes back unchanged.
        return (String) tm.invoke(target);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Checked exceptions from the getter escape undeclared through rethrow.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
