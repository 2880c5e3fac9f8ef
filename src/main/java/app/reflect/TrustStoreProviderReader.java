/*
 * Invokes getTrustStoreProvider(String) on a caller-supplied Paho SSLSocketFactoryFactory through
 * reflection and returns the String result. The class and Method are fetched once on first use and
 * kept in two static fields for later calls. A missing class surfaces as NoClassDefFoundError, and
 * exceptions from the target are unwrapped; all are rethrown unchecked to the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TrustStoreProviderReader
{
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * The first parameter is the object the method runs on and the second its String argument; a
   * null returned by the target is passed back as null.
   */
  public static String readTrustStoreProvider(Object paramObject, Object paramClass)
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
          Class localClass = FunctionDelegateComparator.classForName("java.lang.String");
          // The expected return type is passed to findMethod alongside the String parameter type.
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "getTrustStoreProvider", arrayOfClass, localClass);
          localObject2.setAccessible(true);
          cachedMethod = localObject2;
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
          // Converting to an Error lets the missing class leave through rethrow without a checked
          // declaration.
          throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
      }
      try
      {
        return (String)localObject2.invoke(paramObject, paramClass);
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // Callers see the target's own exception.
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
    // The cast is erased, so the original throwable is thrown unchanged.
    throw (T)paramThrowable;
  }
}
