/*
 * Forwards an addWarn(String) call, by reflection, to an object of the same class that
 * AltInfoStatusAdder targets, keeping its own separate cache of the Method. The first call
 * resolves the class and the void addWarn(String) method, makes the method accessible and stores
 * it. Every later call reuses it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AltWarnStatusAdder
{
  private static Class cachedClass;
  private static Method cachedMethod;
  
  public static void addWarn(Object paramObject1, Object paramObject2)
  {
    try
    {
      Class localClass = cachedClass;
      Method localMethod = cachedMethod;
      Object[] arrayOfObject;
      if (localMethod == null) {
        try
        {
          // cachedClass is assigned while the first argument to findMethod is evaluated, so it is
          // set even if the method lookup then fails.
          localMethod = ReflectUtil.findMethod(
            cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.ugxZh1"),
            "addWarn", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, Void.TYPE);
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
        localMethod.invoke(paramObject1, arrayOfObject);
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // Unwrapping the cause lets callers see the exception that addWarn itself threw rather
        // than the reflective wrapper.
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
