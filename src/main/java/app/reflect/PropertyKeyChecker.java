/*
 * Calls checkPropertyKeys(Properties) on a Paho SSLSocketFactoryFactory object through reflection
 * and returns nothing, so its effect is only what the target does, including any exception it
 * throws. The class and Method are looked up once, made accessible and cached in static fields
 * shared by every call. Every exception reaches the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PropertyKeyChecker
{
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * The first argument is the object the check runs on; the second must be a Properties or null,
   * or Method.invoke rejects it with IllegalArgumentException.
   */
  public static void checkPropertyKeys(Object paramObject, Object paramClass)
  {
    try
    {
      Class localObject1 = cachedClass;
      Method localObject2 = cachedMethod;
      // The target method is looked up once and then cached.
      if (localObject2 == null) {
        try
        {
          Class[] arrayOfClass = new Class[1];
          arrayOfClass[0] = FunctionDelegateComparator.classForName("java.util.Properties");
          // No result class is loaded here; Void.TYPE stands for the void return.
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "checkPropertyKeys", arrayOfClass, Void.TYPE);
          localObject2.setAccessible(true);
          cachedMethod = localObject2;
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
          throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
      }
      try
      {
        // The value from invoke is ignored, since a void target yields null.
        localObject2.invoke(paramObject, paramClass);
        return;
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // Surfaces the exception checkPropertyKeys itself threw.
        throw localInvocationTargetException.getCause();
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        throw localIllegalAccessException.getCause();
      }
    }
    catch (Throwable localThrowable)
    {
      throw rethrow(localThrowable);
    }
  }

  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T
  {
    // The cast is erased, so any throwable is thrown as it came in.
    throw (T)paramThrowable;
  }
}
