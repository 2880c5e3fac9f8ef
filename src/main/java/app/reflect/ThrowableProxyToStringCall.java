package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatcher for method ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0.throwableProxyToString.
 */
public class ThrowableProxyToStringCall {

  /**
   * Cached class object for this dispatcher method.
   */
  private static Class cachedClass;

  /**
   * Cached method object for this dispatcher method.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method throwableProxyToString</p>
   * @param target instance of ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0
   * @param p_throwableProxyToString0 instance of type ch.nfTz20.cqRdj9.nN17D9.qLFRo7.ylNaJ9
   * @return instance of type java.lang.String
   * @throws Throwable
   */
  public static String throwableProxyToString(Object target,
      Object p_throwableProxyToString0) throws Throwable {
    Class<?> _class = cachedClass;
    Method _method = cachedMethod;
    if (_method == null) {
      try {
        // The parameter type, return type and owner class resolve in that order. A failure before
        // the owner class is stored leaves both cache fields untouched.
        Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.ylNaJ9")};
        Class<?> _returnType = FunctionDelegateComparator.classForName("java.lang.String");
        _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0");
        cachedClass = _class;
        // The expected String return type is passed along with the parameter types.
        _method = ReflectUtil.findMethod(_class, "throwableProxyToString", _params, _returnType);
        _method.setAccessible(true);
        cachedMethod = _method;
      } catch (ClassNotFoundException caught) {
        throw new NoClassDefFoundError(caught.getMessage());
      }
    }

    try {
      // invoke returns Object. The cast passes a null result through and throws ClassCastException
      // only for a non-String value.
      return (String)_method.invoke(target, p_throwableProxyToString0);
    } catch (InvocationTargetException caught) {
      final Throwable wrapped = caught.getCause();
      // Unwrapped so callers see what throwableProxyToString threw.
      throw wrapped;
    } catch (IllegalAccessException caught) {
      final Throwable wrapped = caught.getCause();
      throw wrapped;
    }
  }
}
