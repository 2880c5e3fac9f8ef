/*
 * Forwards a value to the unpackCipherSuites(String) method of the Paho client's
 * SSLSocketFactoryFactory by reflection and returns the resulting String array. The lookup and
 * setAccessible run once, with the Method kept in a static field for later calls. Exceptions from
 * the lookup, the invoke and the target all reach the caller through rethrow without being
 * declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CipherSuiteUnpacker
{
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Takes Object although the target expects a String; any other runtime type makes Method.invoke
   * throw IllegalArgumentException, which the outer catch rethrows as is.
   */
  public static String[] unpackCipherSuites(Object paramObject)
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
          // [Ljava.lang.String; is the Class.getName spelling of String[].
          Class localClass = FunctionDelegateComparator.classForName("[Ljava.lang.String;");
          localObject2 = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory"), "unpackCipherSuites", arrayOfClass, localClass);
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
        // A static target ignores the cachedClass receiver; the value is wrapped so it arrives as
        // the one argument.
        return (String[])localObject2.invoke(cachedClass, new Object[] { paramObject });
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // Callers get the exception thrown inside unpackCipherSuites, not the reflective wrapper.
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
    // No ClassCastException can occur because the cast is erased, so checked exceptions escape a
    // method that declares none.
    throw (T)paramThrowable;
  }
}
