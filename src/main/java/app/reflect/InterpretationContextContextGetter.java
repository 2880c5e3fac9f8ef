/*
 * Returns the Context held by an InterpretationContext by calling its getContext method through
 * reflection. The lookup requires a no-argument getContext whose return type is Context, and it
 * runs only on the first call. After that the Method is cached and each call only invokes it.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument getContext on parentObject through reflection and returns the result typed
 * as Context.
 */
public class InterpretationContextContextGetter {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static Context getContext(Object parentObject) {
    try {
      Class localClass = cachedClass;
      Method localMethod = cachedMethod;
      if (localMethod == null) {
        try {
          localClass = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.InterpretationContext");
          // The Context class must load here as well as InterpretationContext. If either is
          // missing, NoClassDefFoundError is thrown with the ClassNotFoundException's message.
          localMethod = ReflectUtil.findMethod(localClass, "getContext", new Class[0], FunctionDelegateComparator.classForName("ch.qos.logback.core.Context"));
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException localClassNotFoundException1) {
          throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
        }
      }
      try {
        // A null parentObject makes invoke throw NullPointerException, and an object of another
        // class makes it throw IllegalArgumentException; both are rethrown unchanged.
        return (Context)localMethod.invoke(parentObject, new Object[0]);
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
