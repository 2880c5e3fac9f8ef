/*
 * Reads a value from a Paho SSLSocketFactoryFactory object by invoking its getKeyManager(String)
 * method reflectively and returns the String result. The caller supplies both the receiver and the
 * single String argument, while the Method is resolved once and shared by all calls through static
 * fields. Every exception, including those raised by getKeyManager, is passed on unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class KeyManagerReader
{
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * paramObject is the receiver, and for an instance target Method.invoke rejects anything not an
   * SSLSocketFactoryFactory with IllegalArgumentException; paramClass is the String argument.
   */
  public static String readKeyManager(Object paramObject, Object paramClass)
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
          // The search class is stored in cachedClass as a side effect before findMethod runs,
          // along with the parameter types and expected return type.
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "getKeyManager", arrayOfClass, localClass);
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
        // paramClass has static type Object, so the varargs call wraps it as one argument; a null
        // is passed as a null String, not as an empty argument list.
        return (String)localObject2.invoke(paramObject, paramClass);
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // The cause is the exception getKeyManager threw, rethrown so callers see it directly.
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
    // Erasure removes the cast, letting any throwable pass without a throws clause.
    throw (T)paramThrowable;
  }
}
