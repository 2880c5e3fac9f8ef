package app.reflect;

import ch.qos.logback.classic.LoggerContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatcher for method ch.qos.logback.classic.selector.DefaultContextSelector.getDefaultLoggerContext.
 */
public class DefaultLoggerContextGetter {

  /**
   * Cached class object for this dispatcher method.
   */
  private static Class cachedClass;

  /**
   * Cached method object for this dispatcher method.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method getDefaultLoggerContext</p>
   * @param target instance of ch.qos.logback.classic.selector.DefaultContextSelector
   * @return instance of type ch.qos.logback.classic.LoggerContext
   * <p>Anything thrown by the lookup or by the invoked method is rethrown undeclared.</p>
   */
  public static LoggerContext getDefaultLoggerContext(Object target) {
    try {
      Class<?> _class = cachedClass;
      Method _method = cachedMethod;
      if (_method == null) {
        try {
          Class<?> _returnType = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
          // The owner here is DefaultContextSelector, not y0Kve0, so this dispatcher caches a different class from
          // its neighbours.
          _class = FunctionDelegateComparator.classForName("ch.qos.logback.classic.selector.DefaultContextSelector");
          cachedClass = _class;
          _method = ReflectUtil.findMethod(_class, "getDefaultLoggerContext", new Class<?>[0], _returnType);
          _method.setAccessible(true);
          cachedMethod = _method;
        } catch (ClassNotFoundException caught) {
          throw new NoClassDefFoundError(caught.getMessage());
        }
      }

      try {
        // A null result passes the cast and is returned as null.
        return (LoggerContext)_method.invoke(target);
      } catch (InvocationTargetException caught) {
        final Throwable wrapped = caught.getCause();
        // Throwing the cause here lands in the outer catch, which rethrows it undeclared. The
        // method therefore has no throws clause despite this throw.
        throw wrapped;
      } catch (IllegalAccessException caught) {
        final Throwable wrapped = caught.getCause();
        throw wrapped;
      }
    } catch (Throwable undeclared) {
      // Also passes on the NoClassDefFoundError from the lookup unchanged.
      throw rethrow(undeclared);
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Erased cast; the real exception type reaches the caller.
    throw (T) thrown;
  }
}
