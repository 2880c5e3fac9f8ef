/*
 * Converts a String into a char array by reflectively calling the String-to-char[] method of the
 * Paho client's SSLSocketFactoryFactory named in the lookup, and returns the array it produces.
 * The class and Method are resolved on the first call and cached in static fields. Any failure, in
 * the lookup or inside the target, is rethrown to the caller unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SSLSocketFactoryFactoryValueDecoder
{
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Declared as Object but must be a String or null at runtime, or Method.invoke throws
   * IllegalArgumentException.
   */
  public static char[] decodeValue(Object paramObject)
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
          // [C is char[] in Class.getName form.
          Class localClass = FunctionDelegateComparator.classForName("[C");
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "deObfuscate", arrayOfClass, localClass);
          localObject2.setAccessible(true);
          // Cached only after setAccessible, so no call ever sees an inaccessible Method.
          cachedMethod = localObject2;
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
          throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
      }
      try
      {
        // cachedClass as receiver is ignored by Method.invoke for a static target; the value is
        // wrapped explicitly as the one argument.
        return (char[])localObject2.invoke(cachedClass, new Object[] { paramObject });
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // The target's own exception is rethrown instead of the wrapper.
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
    // Erasure drops the cast, so checked exceptions pass through undeclared.
    throw (T)paramThrowable;
  }
}
