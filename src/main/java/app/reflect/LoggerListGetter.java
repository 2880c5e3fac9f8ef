/*
 * Fetches the list of loggers from a LoggerContext by calling its no-argument getLoggerList
 * through reflection. The Method is looked up once, with a java.util.List return type required,
 * and cached for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LoggerListGetter {
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Exceptions are not wrapped. The method declares throws Throwable, so getLoggerList's own
   * exception and any reflective error reach the caller directly.
   */
  public static List getLoggerList(Object parentObject) throws Throwable {
    Class localClass = cachedClass;
    Method localMethod = cachedMethod;
    if (localMethod == null) {
      try {
        localClass = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
        localMethod = ReflectUtil.findMethod(localClass, "getLoggerList", new Class[0], FunctionDelegateComparator.classForName("java.util.List"));
        localMethod.setAccessible(true);
        cachedMethod = localMethod;
      } catch (ClassNotFoundException localClassNotFoundException1) {
        throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
      }
    }

    try {
      // parentObject must be a LoggerContext; null gives NullPointerException, and the raw List is
      // returned as invoke produces it.
      return (List)localMethod.invoke(parentObject, new Object[0]);
    } catch (InvocationTargetException localInvocationTargetException) {
      throw localInvocationTargetException.getCause();
    } catch (IllegalAccessException localIllegalAccessException) {
      throw localIllegalAccessException.getCause();
    }
  }
}
