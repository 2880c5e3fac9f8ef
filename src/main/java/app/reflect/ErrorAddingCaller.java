/*
 * Calls an addError(String) method reflectively on a given instance. The method is resolved on the
 * class named in the lookup, and the Method is cached in static fields after the first success.
 * Nothing is returned, and an exception raised by addError comes back to the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorAddingCaller {

  private static Class targetClass;
  private static Method targetMethod;

  public static void addError(Object target, Object arg1) {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          final Class arg0 = FunctionDelegateComparator.classForName("java.lang.String");
          final Class returnType = void.class;
          // If this class cannot be loaded, the catch below turns the failure into
          // NoClassDefFoundError and leaves targetMethod null.
          tc = targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.kZv3i4");
          tm = ReflectUtil.findMethod(tc, "addError", new Class[]{arg0}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // arg1 must be a String or null to match the single parameter.
        tm.invoke(target, arg1);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Checked exceptions from addError leave here undeclared.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
