/*
 * Calls getTrustStore(String) on a Paho SSLSocketFactoryFactory object through reflection and
 * returns its String result. The Method is resolved, made accessible and cached in a static field
 * on the first call, so later calls skip the lookup. The caller provides both receiver and
 * argument, and every exception reaches it through rethrow without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TrustStoreReader
{
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * paramObject is the receiver and paramClass the single String argument; a wrong receiver or
   * argument type makes Method.invoke throw IllegalArgumentException.
   */
  public static String readTrustStore(Object paramObject, Object paramClass)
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
          // Both the parameter and the return type are String.
          arrayOfClass[0] = FunctionDelegateComparator.classForName("java.lang.String");
          Class localClass = FunctionDelegateComparator.classForName("java.lang.String");
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "getTrustStore", arrayOfClass, localClass);
          // Made accessible before caching so later calls can invoke it without repeating this
          // step.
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
        return (String)localObject2.invoke(paramObject, paramClass);
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // Unwraps to the exception getTrustStore itself threw.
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
    // With T erased, checked exceptions pass through undeclared.
    throw (T)paramThrowable;
  }
}
