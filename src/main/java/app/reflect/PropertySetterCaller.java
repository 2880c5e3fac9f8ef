/*
 * Calls PropertySetter's setProperty(String, String) on a given instance reflectively. The Method
 * is resolved on the first call and kept in static fields, so later calls go straight to invoke.
 * No value is returned, and exceptions from setProperty are rethrown as they were raised.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PropertySetterCaller {

  private static Class targetClass;
  private static Method targetMethod;

  public static void setProperty(Object target, Object arg1, Object arg2) {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          // Both parameter types are String, matching arg1 and then arg2 in the order they go to
          // invoke.
          final Class argType0 = FunctionDelegateComparator.classForName("java.lang.String");
          final Class argType1 = FunctionDelegateComparator.classForName("java.lang.String");
          final Class returnType = void.class;
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter");
          tm = ReflectUtil.findMethod(tc, "setProperty", new Class[]{argType0, argType1}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // Leaves targetMethod null, so the next call tries again.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // arg1 and arg2 must each be a String or null, or invoke throws IllegalArgumentException.
        tm.invoke(target, arg1, arg2);
      } catch (InvocationTargetException e) {
        // The caller sees the exception setProperty threw, not its reflective wrapper.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Checked throwables leave through rethrow without being declared.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
