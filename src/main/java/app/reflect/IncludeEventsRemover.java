/*
 * Resolves removeIncludeEvents(List), returning List, on ReconfigureOnChangeTask once and keeps it
 * in a static field. Each call invokes it on the receiver and casts the result to List. Unlike the
 * other helpers here it declares throws Throwable, so the unwrapped cause of a failed call
 * propagates to callers as a checked Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls removeIncludeEvents(List) on an ReconfigureOnChangeTask instance reflectively and returns its List result.
 */
public class IncludeEventsRemover {
  private static Class clazz;
  private static Method method;

  public static List invokeRemoveIncludeEvents(Object receiver, Object events) throws Throwable {
    Class clazz = IncludeEventsRemover.clazz;
    Method method = IncludeEventsRemover.method;
    if (method == null) {
      try {
        Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.util.List")};
        Class returnType = FunctionDelegateComparator.classForName("java.util.List");
        method = ReflectUtil.findMethod(IncludeEventsRemover.clazz = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.ReconfigureOnChangeTask"), "removeIncludeEvents", parameterTypes, returnType);
        method.setAccessible(true);
        IncludeEventsRemover.method = method;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // A null return from the target passes through the cast as null.
      return (List) method.invoke(receiver, events);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
