package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls propagate(Logger, Level) on parentObject through reflection. parentObject must be an
 * instance of LevelChangePropagator.
 */
public class ContextPropagator {
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Declares NoSuchMethodException, but every failure, declared or not, is rethrown unchanged
   * through rethrow$.
   */
  public static void propagate(Object parentObject, Object node, Object level)
    throws NoSuchMethodException {
    try {
      Class localClass = cachedClass;
      Method localMethod = cachedMethod;
      if (localMethod == null) {
        try {
          localClass = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.jul.LevelChangePropagator");
          // Both parameter classes are resolved by name. If either one is absent, the call fails
          // with NoClassDefFoundError.
          localMethod = ReflectUtil.findMethod(localClass, "propagate", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger"), FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level")}, Void.TYPE);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException localClassNotFoundException1) {
          throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
        }
      }

      try {
        // node must be an Logger and level an Level, or null, in that order. Otherwise invoke
        // throws IllegalArgumentException.
        localMethod.invoke(parentObject, new Object[]{node, level});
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
