/*
 * Calls the from64(byte[], int, int) method of the Paho client's SimpleBase64Encoder through
 * reflection and returns its long result. The class and Method are resolved and cached in static
 * fields on the first call. The method declares throws Throwable, so exceptions from the lookup
 * and from the target reach callers directly and must be handled as checked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LongParser
{
  private static Class cachedClass;
  private static Method cachedMethod;

  public static long parseLong(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
    throws Throwable
  {
    Class localObject1 = cachedClass;
    Method localObject2 = cachedMethod;
    // The target method is looked up once and then cached.
    if (localObject2 == null) {
      try
      {
        Class[] arrayOfClass = new Class[3];
        arrayOfClass[0] = FunctionDelegateComparator.classForName("[B");
        // Integer.TYPE is the primitive int class, so the lookup matches int parameters rather
        // than Integer.
        arrayOfClass[1] = Integer.TYPE;
        arrayOfClass[2] = Integer.TYPE;
        // Long.TYPE likewise stands for a primitive long return.
        localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SimpleBase64Encoder"), "from64", arrayOfClass, Long.TYPE);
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
      // The ints are boxed for Method.invoke, which unboxes them for the call and boxes the long
      // result as Long; longValue unwraps it again.
      return ((Long)localObject2.invoke(cachedClass, new Object[] { paramArrayOfByte, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) })).longValue();
    }
    catch (InvocationTargetException localInvocationTargetException)
    {
      // The cause is rethrown as is; the throws Throwable clause makes this legal without a
      // helper.
      throw localInvocationTargetException.getCause();
    }
    catch (IllegalAccessException localIllegalAccessException)
    {
      throw localIllegalAccessException.getCause();
    }
  }
}
