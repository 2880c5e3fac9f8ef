/*
 * Calls getTrustStorePassword(String) on a Paho SSLSocketFactoryFactory object through reflection
 * and returns the char array it yields. The first call resolves the class and Method, makes the
 * Method accessible and caches both in static fields; later calls only invoke. Every exception,
 * from the lookup or from the target, reaches the caller through rethrow without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TrustStorePasswordReader
{
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * paramObject is the receiver; paramClass becomes the single String argument, and a non-String
   * value makes Method.invoke throw IllegalArgumentException.
   */
  public static char[] readTrustStorePassword(Object paramObject, Object paramClass)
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
          arrayOfClass[0] = FunctionDelegateComparator.classForName("java.lang.String");
          // [C is the Class.getName name of char[].
          Class localClass = FunctionDelegateComparator.classForName("[C");
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "getTrustStorePassword", arrayOfClass, localClass);
          localObject2.setAccessible(true);
          // Stored last, after setAccessible, so a non-null cache is always ready for invoke.
          cachedMethod = localObject2;
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
          throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
      }
      try
      {
        return (char[])localObject2.invoke(paramObject, paramClass);
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // The exception getTrustStorePassword threw is rethrown directly.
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
    // The erased cast means no type check, so checked exceptions escape undeclared.
    throw (T)paramThrowable;
  }
}
