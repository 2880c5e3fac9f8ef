/*
 * Runs the convertPassword(Properties) method of a Paho SSLSocketFactoryFactory object through
 * reflection for its side effects; nothing is returned. The Method is resolved on first use, made
 * accessible and cached in static fields, so later calls only invoke it. Exceptions from the
 * lookup or from convertPassword reach the caller unchecked through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PasswordConverter
{
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * paramObject is the receiver; paramClass is passed as the single Properties argument, so any
   * other non-null runtime type makes Method.invoke throw IllegalArgumentException.
   */
  public static void convertPassword(Object paramObject, Object paramClass)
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
          // The only parameter type is java.util.Properties.
          arrayOfClass[0] = FunctionDelegateComparator.classForName("java.util.Properties");
          // Void.TYPE is given as the expected return type, matching a void method.
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "convertPassword", arrayOfClass, Void.TYPE);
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
        // Method.invoke returns null for a void target, and that value is discarded.
        localObject2.invoke(paramObject, paramClass);
        return;
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // Exceptions thrown inside convertPassword reach callers without the reflective wrapper.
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
    // The erased cast lets any throwable leave without a throws clause.
    throw (T)paramThrowable;
  }
}
