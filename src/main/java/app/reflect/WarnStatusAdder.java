/*
 * Calls addWarn(String) through reflection on an object of the class that ErrorStatusAdder and
 * InfoStatusAdder target. The first call loads that class, finds the void addWarn(String) method,
 * makes it accessible and caches it. Every later call only invokes it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WarnStatusAdder {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void addWarn(Object context, Object msg) {
    try {
      Class localClass = cachedClass;
      Method localMethod = cachedMethod;
      if (localMethod == null) {
        try {
          localClass = cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.blLFY6");
          // This looks up the same method name as AltWarnStatusAdder but on a different class, so
          // the two caches never share a Method.
          localMethod = ReflectUtil.findMethod(localClass, "addWarn", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, Void.TYPE);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException localClassNotFoundException1) {
          throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
        }
      }

      try {
        // context must be an instance of that class. A null context gives NullPointerException and
        // a wrong type gives IllegalArgumentException, both rethrown unchanged.
        localMethod.invoke(context, new Object[]{msg});
        return;
      } catch (InvocationTargetException localInvocationTargetException) {
        throw localInvocationTargetException.getCause();
      } catch (IllegalAccessException localIllegalAccessException) {
        throw localIllegalAccessException.getCause();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without declaring it; the cast is erased at runtime
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
