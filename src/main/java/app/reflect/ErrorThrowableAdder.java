/*
 * Calls the two-argument addError(String, Throwable) through reflection on an object of the class
 * that ErrorStatusAdder targets, so an error message can carry its cause. The Method is resolved
 * once, made accessible and cached in a static field separate from ErrorStatusAdder's.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorThrowableAdder {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void addErrorWithThrowable(Object context, Object msg, Object t) {
    try {
      Class localClass = cachedClass;
      Method localMethod = cachedMethod;
      if (localMethod == null) {
        try {
          localClass = cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xoYhK2.t3H1X3.blLFY6");
          // The parameter array lists String then Throwable, which picks this overload over the
          // one-argument addError.
          localMethod = ReflectUtil.findMethod(localClass, "addError", new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")}, Void.TYPE);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException localClassNotFoundException1) {
          throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
        }
      }

      try {
        // msg and t go in that order. t may be null, but a t that is not a Throwable makes invoke
        // throw IllegalArgumentException.
        localMethod.invoke(context, new Object[]{msg, t});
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
