/*
 * Calls addError(String) through reflection on an object of the class named by the string literal,
 * which InfoStatusAdder, WarnStatusAdder and ErrorThrowableAdder also target. The first call
 * resolves and caches the Method; later calls skip the lookup and only invoke it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorStatusAdder {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void addError(Object context, Object msg) {
    try {
      Class localClass = cachedClass;
      Method localMethod = cachedMethod;
      if (localMethod == null) {
        try {
          localClass = cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.blLFY6");
          // Passing only String selects the one-argument addError, while ErrorThrowableAdder finds
          // the String and Throwable overload of the same name.
          localMethod = ReflectUtil.findMethod(localClass, "addError", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, Void.TYPE);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException localClassNotFoundException1) {
          throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
        }
      }
      try {
        // context must be an instance of that class and msg a String or null. A null context makes
        // invoke throw NullPointerException.
        localMethod.invoke(context, new Object[] { msg });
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
