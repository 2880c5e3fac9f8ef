package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatch class with method addError.
 */
public class AddErrorMessageCall {

  /**
   * Class object for tied object.
   */
  private static Class cachedClass;

  /**
   * Method object for tied object.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method addError(java.lang.String)</p>
   * @param p_target instance of method owner ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0
   * @param p_addError0 instance of type java.lang.String
   * <p>Anything thrown by the lookup or by the invoked method is rethrown undeclared.</p>
   */
  public static void addError(Object p_target,
      Object p_addError0) {
    try {
      Class<?> _class = cachedClass;
      Method _method = cachedMethod;
      if (_method == null) {
        try {
          // The single String parameter selects the one-argument addError. The (String, Throwable)
          // overload is cached separately in AddErrorThrowableCall.
          Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("java.lang.String")};
          _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0");
          cachedClass = _class;
          _method = ReflectUtil.findMethod(_class, "addError", _params, void.class);
          _method.setAccessible(true);
          cachedMethod = _method;
        } catch (ClassNotFoundException caught) {
          // This Error is caught by the outer catch below and rethrown unchanged.
          throw new NoClassDefFoundError(caught.getMessage());
        }
      }

      try {
        // A null p_target fails here with NullPointerException, which also leaves through the
        // outer catch unchanged.
        _method.invoke(p_target, p_addError0);
      } catch (InvocationTargetException caught) {
        final Throwable wrapped = caught.getCause();
        // rethrow never returns; the throw only satisfies the compiler's flow analysis.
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
    // Erased cast: the throwable keeps its real type although no checked exception is declared.
    throw (T) thrown;
  }
}
