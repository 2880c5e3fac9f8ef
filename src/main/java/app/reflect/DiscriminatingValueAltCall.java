package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatcher for method ch.nfTz20.cqRdj9.nN17D9.gmaSp4.bDOEr1.getDiscriminatingValue.
 * <p>Reflective access to method getDiscriminatingValue with 1 parameter type(s):</p>
 * <ul>
 *   <li>0 =&gt; ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21</li>
 * </ul>
 */
public class DiscriminatingValueAltCall {

  /**
   * Cached class object for this dispatcher method.
   */
  private static Class cachedClass;

  /**
   * Cached method object for this dispatcher method.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method getDiscriminatingValue</p>
   * @param target instance of ch.nfTz20.cqRdj9.nN17D9.gmaSp4.bDOEr1
   * @param p_getDiscriminatingValue0 instance of type ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21
   * @return instance of type java.lang.String
   * @throws NoSuchMethodException
   */
  public static String getDiscriminatingValue(Object target,
      Object p_getDiscriminatingValue0) throws NoSuchMethodException {
    // Any Throwable, not only the declared NoSuchMethodException, reaches the caller through
    // rethrow with its original type.
    try {
      Class<?> _class = cachedClass;
      Method _method = cachedMethod;
      if (_method == null) {
        try {
          Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21")};
          Class<?> _returnType = FunctionDelegateComparator.classForName("java.lang.String");
          // The owner is bDOEr1. The same-named method on gPjuR3 is cached by
          // DiscriminatingValueCall, so a Method from one must not be invoked on the other's
          // instances.
          _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.gmaSp4.bDOEr1");
          cachedClass = _class;
          // The parameter type and String return type are passed together with the name.
          _method = ReflectUtil.findMethod(_class, "getDiscriminatingValue", _params, _returnType);
          _method.setAccessible(true);
          cachedMethod = _method;
        } catch (ClassNotFoundException caught) {
          throw new NoClassDefFoundError(caught.getMessage());
        }
      }

      try {
        // invoke rejects a target that is not a bDOEr1 with IllegalArgumentException, which
        // bypasses the unwrapping below.
        return (String)_method.invoke(target, p_getDiscriminatingValue0);
      } catch (InvocationTargetException caught) {
        final Throwable wrapped = caught.getCause();
        // Unwrapped so callers see the exception getDiscriminatingValue threw.
        throw wrapped;
      } catch (IllegalAccessException caught) {
        final Throwable wrapped = caught.getCause();
        throw wrapped;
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
