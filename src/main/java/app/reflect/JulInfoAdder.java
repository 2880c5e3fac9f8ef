/*
 * Calls addInfo(String) on a LevelChangePropagator through reflection, looking the Method up once
 * and caching it in a static field for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addInfo(String) on paramObject1 through reflection. paramObject1 must be an instance of
 * LevelChangePropagator, the class ContextPropagator also targets.
 */
public class JulInfoAdder
{
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * This method declares throws Throwable, with no rethrow$ wrapper. The target's own exception
   * and any reflective failure therefore propagate directly, and callers must handle Throwable.
   */
  public static void addInfo(Object paramObject1, Object paramObject2)
    throws Throwable
  {
    Class localClass = cachedClass;
    Method localMethod = cachedMethod;
    Object[] arrayOfObject;
    if (localMethod == null) {
      try
      {
        // Both class loads happen before cachedMethod is written, so a ClassNotFoundException
        // leaves the cache unset for a retry.
        localClass = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.jul.LevelChangePropagator");
        localMethod = ReflectUtil.findMethod(localClass, "addInfo", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, Void.TYPE);
        localMethod.setAccessible(true);
        cachedMethod = localMethod;
      }
      catch (ClassNotFoundException localClassNotFoundException1)
      {
        throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
      }
    }
    try
    {
      arrayOfObject = new Object[] { paramObject2 };
      localMethod.invoke(paramObject1, arrayOfObject);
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
