/*
 * Invokes EventPlayer's addEventsDynamically(List, int) on a given instance by reflection, looking
 * up and caching the Method on the first call. The List argument arrives as Object and the int as
 * a primitive. The call returns nothing and rethrows whatever the invoked method throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EventsAddingCaller {

  private static Class targetClass;
  private static Method targetMethod;

  public static void addEventsDynamically(Object target, Object arg1, int arg2) {
    try {
      Class tc = targetClass;
      Method tm = targetMethod;
      if (tm == null) {
        try {
          final Class argType0 = FunctionDelegateComparator.classForName("java.util.List");
          // A primitive parameter type is named by int.class, not by a class name.
          final Class argType1 = int.class;
          final Class returnType = void.class;
          tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.EventPlayer");
          tm = ReflectUtil.findMethod(tc, "addEventsDynamically", new Class[]{argType0, argType1}, returnType);
          tm.setAccessible(true);
          targetMethod = tm;
        } catch (ClassNotFoundException e) {
          // targetMethod is still null, so a later call retries the lookup.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // arg2 is boxed to Integer for invoke's Object arguments and unboxed again to fill the int
        // parameter. arg1 must be a List or null.
        tm.invoke(target, arg1, arg2);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // Anything thrown, checked or not, reaches the caller through rethrow.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchecked, so callers need not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
