/*
 * Forwards an addInfo(String) call, by reflection, to an object of the class named by the string
 * literal. The first call resolves that class, looks up its void addInfo(String) method, makes it
 * accessible and caches it. Later calls reuse the cached Method, and the target's exceptions reach
 * the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AltInfoStatusAdder
{
  private static Class cachedClass;
  private static Method cachedMethod;
  
  public static void addInfo(Object paramObject1, Object paramObject2)
  {
    try
    {
      Class localClass = cachedClass;
      Method localMethod = cachedMethod;
      Object[] arrayOfObject;
      // cachedMethod is set only after setAccessible succeeds, so a failed lookup leaves it null
      // and the next call retries.
      if (localMethod == null) {
        try
        {
          localMethod = ReflectUtil.findMethod(
            cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.ugxZh1"),
            "addInfo", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, Void.TYPE);
          localMethod.setAccessible(true);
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
        // paramObject1 must be an instance of the looked-up class and paramObject2 a String or
        // null. Otherwise invoke throws IllegalArgumentException, which the outer catch rethrows
        // unchanged.
        localMethod.invoke(paramObject1, arrayOfObject);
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
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without declaring it; the cast is erased at runtime
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
