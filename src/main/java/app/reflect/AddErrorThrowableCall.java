package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatcher for method ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0.addError.
 * <p>Reflective access to method addError with 2 parameter type(s):</p>
 * <ul>
 *   <li>0 =&gt; java.lang.String, </li>
 *   <li>1 =&gt; java.lang.Throwable</li>
 * </ul>
 */
public class AddErrorThrowableCall {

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
   * @param target instance of ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0
   * @param p_addError0 instance of type java.lang.String
   * @param p_addError1 instance of type java.lang.Throwable
   * @throws Throwable
   */
  public static void addError(Object target,
      Object p_addError0,
      Object p_addError1) throws Throwable {
    // Both fields are copied to locals once, so the rest of the call uses one snapshot. A
    // concurrent first call at worst repeats the lookup and overwrites the cache.
    Class<?> _class = cachedClass;
    Method _method = cachedMethod;
    if (_method == null) {
      try {
        // These two parameter types select the (String, Throwable) overload of addError. The
        // one-argument overload has its own dispatcher and cache.
        Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
        _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0");
        cachedClass = _class;
        _method = ReflectUtil.findMethod(_class, "addError", _params, void.class);
        _method.setAccessible(true);
        cachedMethod = _method;
      } catch (ClassNotFoundException caught) {
        throw new NoClassDefFoundError(caught.getMessage());
      }
    }

    try {
      // A null target makes invoke throw NullPointerException itself, without wrapping.
      _method.invoke(target, p_addError0, p_addError1);
    } catch (InvocationTargetException caught) {
      // Unwrapping lets callers catch the exception addError itself threw, not the reflection
      // wrapper.
      final Throwable wrapped = caught.getCause();
      throw wrapped;
    } catch (IllegalAccessException caught) {
      final Throwable wrapped = caught.getCause();
      throw wrapped;
    }
  }
}
