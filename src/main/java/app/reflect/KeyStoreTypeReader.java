/*
 * Calls getKeyStoreType(String) on a Paho SSLSocketFactoryFactory object through reflection and
 * returns its String result. The Method is found, made accessible and stored in a static field on
 * first use, so later calls only perform the invoke. The receiver and argument come from the
 * caller, and all exceptions reach it through rethrow without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class KeyStoreTypeReader
{
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * paramObject is the object the method runs on; paramClass becomes its String argument, and a
   * non-String value makes Method.invoke throw IllegalArgumentException.
   */
  public static String readKeyStoreType(Object paramObject, Object paramClass)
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
          // The parameter and the return type are both String here.
          arrayOfClass[0] = FunctionDelegateComparator.classForName("java.lang.String");
          Class localClass = FunctionDelegateComparator.classForName("java.lang.String");
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "getKeyStoreType", arrayOfClass, localClass);
          // setAccessible lets invoke reach the target even if it is not public; it runs before
          // caching so the cached Method is always usable.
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
        // Unwraps to the exception getKeyStoreType raised.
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
    // Because T is erased, no cast check occurs and checked exceptions pass through undeclared.
    throw (T)paramThrowable;
  }
}
