/*
 * Calls getTrustStoreType(String) on a caller-supplied Paho SSLSocketFactoryFactory through
 * reflection and returns the String it gives back. The class and Method are resolved lazily on the
 * first call and reused through two static fields. Lookup failures become NoClassDefFoundError,
 * exceptions from the target are unwrapped, and all of them are rethrown to the caller unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TrustStoreTypeReader
{
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * The first argument is the receiver; the second, typed Object, is wrapped by the varargs call
   * into the single String argument, so null is passed as a null String.
   */
  public static String readTrustStoreType(Object paramObject, Object paramClass)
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
          // findMethod gets the class to search, the parameter types and the String return type.
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "getTrustStoreType", arrayOfClass, localClass);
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
        // Callers receive the exception thrown inside getTrustStoreType, not the reflective
        // wrapper.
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
    // The erased cast lets any throwable, checked or not, leave with its own type.
    throw (T)paramThrowable;
  }
}
