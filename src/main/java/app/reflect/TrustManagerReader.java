/*
 * Calls getTrustManager(String) on a caller-supplied Paho SSLSocketFactoryFactory through
 * reflection and returns its String result. The class and Method are looked up lazily once, made
 * accessible and reused through static fields. A missing class becomes NoClassDefFoundError, and
 * exceptions thrown by the target are unwrapped; all are rethrown without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TrustManagerReader
{
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * The first argument is the receiver; the second is handed to getTrustManager as its only String
   * argument.
   */
  public static String readTrustManager(Object paramObject, Object paramClass)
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
          // findMethod receives the class, the parameter types and the expected String return
          // type.
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "getTrustManager", arrayOfClass, localClass);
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
        // With paramClass typed as Object, the varargs call wraps it, so a null value arrives as a
        // null String argument.
        return (String)localObject2.invoke(paramObject, paramClass);
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // Unwraps so callers see the exception getTrustManager raised.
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
    // T is inferred as RuntimeException at the call site, while the erased cast leaves the
    // throwable's real type intact.
    throw (T)paramThrowable;
  }
}
