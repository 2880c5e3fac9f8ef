package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatcher for method ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0.addStatus.
 * <p>Reflective access to method addStatus with 1 parameter type(s):</p>
 * <ul>
 *   <li>0 =&gt; ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.r2ul32</li>
 * </ul>
 */
public class AddStatusCall {

  /**
   * Cached class object for this dispatcher method.
   */
  private static Class cachedClass;

  /**
   * Cached method object for this dispatcher method.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method addStatus</p>
   * @param target instance of ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0
   * @param p_addStatus0 instance of type ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.r2ul32
   * @throws Throwable
   */
  public static void addStatus(Object target,
      Object p_addStatus0) throws Throwable {
    Class<?> _class = cachedClass;
    Method _method = cachedMethod;
    // The lookup runs only while cachedMethod is null. If findMethod throws, cachedClass is
    // already stored, but the next call still retries the whole lookup.
    if (_method == null) {
      try {
        Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.r2ul32")};
        _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0");
        cachedClass = _class;
        _method = ReflectUtil.findMethod(_class, "addStatus", _params, void.class);
        // Accessibility is switched on before the Method is cached, so the cache only ever holds a
        // Method already made accessible.
        _method.setAccessible(true);
        cachedMethod = _method;
      } catch (ClassNotFoundException caught) {
        // A class that cannot be resolved surfaces as an Error carrying the original message.
        throw new NoClassDefFoundError(caught.getMessage());
      }
    }

    try {
      _method.invoke(target, p_addStatus0);
    } catch (InvocationTargetException caught) {
      // Callers see the exception addStatus threw rather than InvocationTargetException.
      final Throwable wrapped = caught.getCause();
      throw wrapped;
    } catch (IllegalAccessException caught) {
      final Throwable wrapped = caught.getCause();
      throw wrapped;
    }
  }
}
