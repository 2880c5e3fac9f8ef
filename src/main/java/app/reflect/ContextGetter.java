package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatch class with method getContext.
 */
public class ContextGetter {

  /**
   * Class object for tied object.
   */
  private static Class cachedClass;

  /**
   * Method object for tied object.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method getContext()</p>
   * @param p_target instance of method owner ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0
   * @return instance of type ch.nfTz20.cqRdj9.gaIQN3.exMpT5
   * <p>Anything thrown by the lookup or by the invoked method is rethrown undeclared.</p>
   */
  public static Context getContext(Object p_target) {
    try {
      Class<?> _class = cachedClass;
      Method _method = cachedMethod;
      if (_method == null) {
        try {
          // Context is both imported for compile time and resolved by name here. If the two resolve
          // through different class loaders, the cast below fails with ClassCastException.
          Class<?> _returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5");
          _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0");
          cachedClass = _class;
          // Only a no-argument getContext declared to return that exact Context class is requested.
          _method = ReflectUtil.findMethod(_class, "getContext", new Class<?>[0], _returnType);
          _method.setAccessible(true);
          cachedMethod = _method;
        } catch (ClassNotFoundException caught) {
          throw new NoClassDefFoundError(caught.getMessage());
        }
      }

      try {
        // A null result passes the cast and is returned as null.
        return (Context)_method.invoke(p_target);
      } catch (InvocationTargetException caught) {
        final Throwable wrapped = caught.getCause();
        // The cause is rethrown undeclared, so checked exceptions from getContext can reach
        // callers that do not declare them.
        throw rethrow(wrapped);
      } catch (IllegalAccessException caught) {
        final Throwable wrapped = caught.getCause();
        throw rethrow(wrapped);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
