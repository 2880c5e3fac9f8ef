/*
 * Calls the no-argument start method, through reflection, on an object of the class named by the
 * string literal, the same class ContextSetter11 targets. The Method is looked up once, made
 * accessible, cached and reused on every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContextStarter2 {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void start(Object parentObject) {
    try {
      Class localClass = cachedClass;
      Method localMethod = cachedMethod;
      if (localMethod == null) {
        try {
          localClass = cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.fu1YV1");
          // An empty parameter array selects the overload of start that takes no arguments, and
          // Void.TYPE requires it to return void.
          localMethod = ReflectUtil.findMethod(localClass, "start", new Class[0], Void.TYPE);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException localClassNotFoundException1) {
          throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
        }
      }

      try {
        localMethod.invoke(parentObject, new Object[0]);
        return;
      } catch (InvocationTargetException localInvocationTargetException) {
        // Any exception from start itself reaches the caller unwrapped; rethrow$ below lets
        // checked ones through without a throws clause here.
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
