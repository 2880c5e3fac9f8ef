package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatcher for method ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0.addIgnoreStackTraceLine.
 * <p>Reflective access to method addIgnoreStackTraceLine with 1 parameter type(s):</p>
 * <ul>
 *   <li>0 =&gt; java.lang.String</li>
 * </ul>
 */
public class AddIgnoreStackTraceLineCall {

  /**
   * Cached class object for this dispatcher method.
   */
  private static Class cachedClass;

  /**
   * Cached method object for this dispatcher method.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method addIgnoreStackTraceLine</p>
   * @param target instance of ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0
   * @param p_addIgnoreStackTraceLine0 instance of type java.lang.String
   * <p>Anything thrown by the lookup or by the invoked method is rethrown undeclared.</p>
   */
  public static void addIgnoreStackTraceLine(Object target,
      Object p_addIgnoreStackTraceLine0) {
    // Failures from the lookup, from invoke and from addIgnoreStackTraceLine all leave through the
    // outer catch, undeclared and with their original type.
    try {
      Class<?> _class = cachedClass;
      Method _method = cachedMethod;
      if (_method == null) {
        try {
          // The String parameter type is resolved through classForName like the others, although
          // java.lang.String could be named directly.
          Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("java.lang.String")};
          _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0");
          cachedClass = _class;
          _method = ReflectUtil.findMethod(_class, "addIgnoreStackTraceLine", _params, void.class);
          _method.setAccessible(true);
          // Stored last, so another thread sees a non-null cachedMethod only after the Method has
          // been made accessible within this thread's own steps.
          cachedMethod = _method;
        } catch (ClassNotFoundException caught) {
          throw new NoClassDefFoundError(caught.getMessage());
        }
      }

      try {
        // A null String argument is passed through to addIgnoreStackTraceLine unchanged; this
        // dispatcher adds no check.
        _method.invoke(target, p_addIgnoreStackTraceLine0);
      } catch (InvocationTargetException caught) {
        final Throwable wrapped = caught.getCause();
        // The original exception thrown by addIgnoreStackTraceLine is rethrown, not the wrapper.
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
