/*
 * Calls the encode(byte[]) method of the Paho client's SimpleBase64Encoder through reflection and
 * returns its String. The class and Method are resolved on the first call, made accessible and
 * kept in two static fields, so later calls only invoke. Failures leave encodeBytes unchecked: a
 * missing class becomes NoClassDefFoundError, and exceptions from the target are unwrapped before
 * rethrow passes them on.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ByteArrayEncoder
{
  private static Class cachedClass;
  /**
   * Assigned only after setAccessible succeeds, so a non-null value is ready to invoke; if the
   * lookup throws, it stays null and the next call retries.
   */
  private static Method cachedMethod;

  public static String encodeBytes(byte[] paramArrayOfByte)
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
          // Names use the Class.getName form, in which [B stands for byte[].
          arrayOfClass[0] = FunctionDelegateComparator.classForName("[B");
          Class localClass = FunctionDelegateComparator.classForName("java.lang.String");
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SimpleBase64Encoder"), "encode", arrayOfClass, localClass);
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
        // The class object is passed as the receiver, which Method.invoke ignores when the target
        // is static.
        return (String)localObject2.invoke(cachedClass, new Object[] { paramArrayOfByte });
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // Unwraps the reflective wrapper so callers see the exception that encode itself threw.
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
    // The cast to T is erased at runtime, so the original throwable, checked or not, propagates
    // with its own type.
    throw (T)paramThrowable;
  }
}
