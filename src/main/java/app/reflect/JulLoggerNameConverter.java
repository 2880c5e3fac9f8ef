/*
 * Converts a logger name string by calling JULHelper.asJULLoggerName(String) through reflection
 * and returns the resulting String. The first call loads the classes, finds a method whose
 * parameter and return types are both String, makes it accessible and caches it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls asJULLoggerName(String) on JULHelper through reflection and returns the converted name.
 */
public class JulLoggerNameConverter
{
  private static Class cachedClass;
  private static Method cachedMethod;
  
  public static String asJULLoggerName(Object paramObject)
    throws Throwable
  {
    Class localClass = cachedClass;
    Method localMethod = cachedMethod;
    Object[] arrayOfObject;
    if (localMethod == null) {
      try
      {
        localClass = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.jul.JULHelper");
        localMethod = ReflectUtil.findMethod(localClass, "asJULLoggerName", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, FunctionDelegateComparator.classForName("java.lang.String"));
        localMethod.setAccessible(true);
        cachedMethod = localMethod;
      }
      catch (ClassNotFoundException localClassNotFoundException1)
      {
        throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
      }
    }
    // paramObject must be a String or null, or invoke throws IllegalArgumentException. That
    // exception is not caught here and reaches the caller.
    try
    {
      arrayOfObject = new Object[] { paramObject };
      // The Class object is the receiver, which invoke ignores only when the method is static.
      return (String)localMethod.invoke(localClass, arrayOfObject);
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
      throw localInvocationTargetException.getCause();
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      throw localIllegalAccessException.getCause();
    }
  }
}
