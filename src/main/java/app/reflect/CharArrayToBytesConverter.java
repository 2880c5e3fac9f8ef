/*
 * Bridges to the toByte(char[]) method of the Paho client's SSLSocketFactoryFactory by reflection
 * and returns the byte array it yields. The first call finds the class and method, opens access
 * and caches both in static fields; later calls go straight to the invoke, and every exception
 * reaches the caller undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CharArrayToBytesConverter
{
  private static Class cachedClass;
  /**
   * Null until the first lookup completes; each call checks it to decide whether the lookup must
   * run.
   */
  private static Method cachedMethod;

  public static byte[] toBytes(char[] paramArrayOfChar)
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
          // In Class.getName form [C is char[] and [B is byte[].
          arrayOfClass[0] = FunctionDelegateComparator.classForName("[C");
          Class localClass = FunctionDelegateComparator.classForName("[B");
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "toByte", arrayOfClass, localClass);
          localObject2.setAccessible(true);
          cachedMethod = localObject2;
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
          // Turning the checked ClassNotFoundException into an Error lets it pass through the
          // outer catch and rethrow unchanged.
          throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
      }
      try
      {
        return (byte[])localObject2.invoke(cachedClass, new Object[] { paramArrayOfChar });
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // getCause is the exception raised inside toByte, so callers never see
        // InvocationTargetException.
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
    // T is inferred as RuntimeException at the call site, so the compiler accepts throw
    // rethrow(...) while the real throwable keeps its type.
    throw (T)paramThrowable;
  }
}
