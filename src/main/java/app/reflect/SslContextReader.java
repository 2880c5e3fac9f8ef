/*
 * Calls getSSLContext(String) on a Paho SSLSocketFactoryFactory object through reflection and
 * returns the SSLContext it builds. The Method is found and made accessible on the first call,
 * then cached in static fields so later calls only invoke. Exceptions from the lookup or from
 * getSSLContext reach the caller unchecked through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.net.ssl.SSLContext;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SslContextReader
{
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * paramObject is the receiver and paramClass the single String argument; a non-String argument
   * makes Method.invoke throw IllegalArgumentException.
   */
  public static SSLContext readSslContext(Object paramObject, Object paramClass)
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
          // The return type is resolved by name like the parameter type, although SSLContext is
          // also imported for the cast below.
          Class localClass = FunctionDelegateComparator.classForName("javax.net.ssl.SSLContext");
          // The class to search is stored in cachedClass before findMethod runs, so that field may
          // be set even when the search fails.
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "getSSLContext", arrayOfClass, localClass);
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
        // The cast only changes the static type, since the target is looked up with SSLContext as
        // its return type.
        return (SSLContext)localObject2.invoke(paramObject, paramClass);
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // Callers receive whatever getSSLContext threw, not InvocationTargetException.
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
    // Any throwable passes without a declaration because the cast to T is erased.
    throw (T)paramThrowable;
  }
}
