package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Logger;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the asJULLogger overload that takes an Logger instead of a String. The parameter type
 * decides which overload is found.
 */
public class JulLoggerFromContextConverter {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static Logger asJULLogger(Object node) throws Throwable {
    Class localClass = cachedClass;
    Method localMethod = cachedMethod;
    if (localMethod == null) {
      try {
        localClass = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.jul.JULHelper");
        // Both JULHelper and Logger must load, or the call fails with NoClassDefFoundError.
        localMethod = ReflectUtil.findMethod(localClass, "asJULLogger", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger")}, FunctionDelegateComparator.classForName("java.util.logging.Logger"));
        localMethod.setAccessible(true);
        cachedMethod = localMethod;
      } catch (ClassNotFoundException localClassNotFoundException1) {
        throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
      }
    }

    try {
      // This works only if the overload is static. node must be an Logger or null.
      return (Logger)localMethod.invoke(localClass, new Object[]{node});
    } catch (InvocationTargetException localInvocationTargetException) {
      throw localInvocationTargetException.getCause();
    } catch (IllegalAccessException localIllegalAccessException) {
      throw localIllegalAccessException.getCause();
    }
  }
}
