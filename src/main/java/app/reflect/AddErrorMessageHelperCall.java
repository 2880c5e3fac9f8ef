package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatcher for method ch.nfTz20.cqRdj9.nN17D9.gmaSp4.bDOEr1.addError.
 */
public class AddErrorMessageHelperCall {

  /**
   * Cached class object for this dispatcher method.
   */
  private static Class cachedClass;

  /**
   * Cached method object for this dispatcher method.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method addError</p>
   * @param target instance of ch.nfTz20.cqRdj9.nN17D9.gmaSp4.bDOEr1
   * @param p_addError0 instance of type java.lang.String
   * <p>Anything thrown by the lookup or by the invoked method is rethrown undeclared.</p>
   */
  public static void addError(Object target,
      Object p_addError0) {
    try {
      Class<?> _class = cachedClass;
      Method _method = cachedMethod;
      if (_method == null) {
        try {
          // One String parameter selects the one-argument addError on bDOEr1. This is a different
          // owner from the addError dispatchers for y0Kve0.
          Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("java.lang.String")};
          _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.gmaSp4.bDOEr1");
          cachedClass = _class;
          // The cache here is separate from AddErrorMessageCall even though the method name and
          // parameters match.
          _method = ReflectUtil.findMethod(_class, "addError", _params, void.class);
          _method.setAccessible(true);
          cachedMethod = _method;
        } catch (ClassNotFoundException caught) {
          throw new NoClassDefFoundError(caught.getMessage());
        }
      }

      try {
        // A null target fails here with NullPointerException, which the outer catch passes on
        // unchanged.
        _method.invoke(target, p_addError0);
      } catch (InvocationTargetException caught) {
        final Throwable wrapped = caught.getCause();
        // This throw is caught by the outer catch and rethrown undeclared.
        throw wrapped;
      } catch (IllegalAccessException caught) {
        final Throwable wrapped = caught.getCause();
        throw wrapped;
      }
    } catch (Throwable undeclared) {
      // Every failure leaves with its original type although no throws clause is declared.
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
