/*
 * Calls addInfo(String) through reflection on an object of the class that ErrorStatusAdder and
 * WarnStatusAdder also target, which differs from the class AltInfoStatusAdder uses. The first
 * call loads the class, finds the void addInfo(String) method, makes it accessible and caches it.
 * Later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfoStatusAdder
{
  private static Class cachedClass;
  private static Method cachedMethod;
  
  public static void addInfo(Object paramObject1, Object paramObject2)
    throws NoSuchMethodException
  {
    try
    {
      Class localClass = cachedClass;
      Method localMethod = cachedMethod;
      Object[] arrayOfObject;
      if (localMethod == null) {
        try
        {
          localClass = cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.blLFY6");
          localMethod = ReflectUtil.findMethod(localClass, "addInfo", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, Void.TYPE);
          localMethod.setAccessible(true);
          // Caching happens last, so an exception from findMethod or setAccessible leaves the
          // cache empty and the next call repeats the lookup.
          cachedMethod = localMethod;
        }
        catch (ClassNotFoundException localClassNotFoundException1)
        {
          throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
        }
      }
      try
      {
        arrayOfObject = new Object[] { paramObject2 };
        localMethod.invoke(paramObject1, arrayOfObject);
        return;
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        throw localInvocationTargetException.getCause();
      }
      catch (IllegalAccessException localIllegalAccessException)
      {
        throw localIllegalAccessException.getCause();
      }
    }
    catch (Throwable undeclared$)
    {
      // rethrow$ passes checked exceptions from addInfo through to the caller even though only
      // NoSuchMethodException is declared.
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without declaring it; the cast is erased at runtime
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
