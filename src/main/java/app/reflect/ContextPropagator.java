package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls propagate(xY7DO2, iDWMG4) on parentObject through reflection. parentObject must be an
 * instance of jJclb5.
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
          localClass = cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.jw9kh7.jJclb5");
          // Both parameter classes are resolved by name. If either one is absent, the call fails
          // with NoClassDefFoundError.
          localMethod = ReflectUtil.findMethod(localClass, "propagate", new Class[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.xY7DO2"), FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.iDWMG4")}, Void.TYPE);
          localMethod.setAccessible(true);
          cachedMethod = localMethod;
        } catch (ClassNotFoundException localClassNotFoundException1) {
          throw new NoClassDefFoundError(localClassNotFoundException1.getMessage());
        }
      }

      try {
        // node must be an xY7DO2 and level an iDWMG4, or null, in that order. Otherwise invoke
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
