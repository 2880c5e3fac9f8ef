package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatcher for method ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0.isIgnoredStackTraceLine.
 * <p>Reflective access to method isIgnoredStackTraceLine with 1 parameter type(s):</p>
 * <ul>
 *   <li>0 =&gt; java.lang.String</li>
 * </ul>
 */
public class IsIgnoredStackTraceLineCall {

  /**
   * Cached class object for this dispatcher method.
   */
  private static Class cachedClass;

  /**
   * Cached method object for this dispatcher method.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method isIgnoredStackTraceLine</p>
   * @param target instance of ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0
   * @param p_isIgnoredStackTraceLine0 instance of type java.lang.String
   * @return instance of type boolean
   * @throws Throwable
   */
  public static boolean isIgnoredStackTraceLine(Object target,
      Object p_isIgnoredStackTraceLine0) throws Throwable {
    // This variant declares throws Throwable, so failures pass straight out without rethrow.
    Class<?> _class = cachedClass;
    Method _method = cachedMethod;
    if (_method == null) {
      try {
        Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("java.lang.String")};
        _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0");
        cachedClass = _class;
        // boolean.class is a primitive type and needs no lookup by name.
        _method = ReflectUtil.findMethod(_class, "isIgnoredStackTraceLine", _params, boolean.class);
        _method.setAccessible(true);
        cachedMethod = _method;
      } catch (ClassNotFoundException caught) {
        throw new NoClassDefFoundError(caught.getMessage());
      }
    }

    try {
      // invoke boxes the primitive result as Boolean; the cast unboxes it. A boolean method never
      // yields null here.
      return (boolean)_method.invoke(target, p_isIgnoredStackTraceLine0);
    } catch (InvocationTargetException caught) {
      final Throwable wrapped = caught.getCause();
      // Callers see the exception isIgnoredStackTraceLine threw, with its own type.
      throw wrapped;
    } catch (IllegalAccessException caught) {
      final Throwable wrapped = caught.getCause();
      throw wrapped;
    }
  }
}
