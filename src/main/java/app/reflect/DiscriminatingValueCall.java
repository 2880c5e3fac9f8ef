package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatcher for method ch.nfTz20.cqRdj9.nN17D9.gmaSp4.gPjuR3.getDiscriminatingValue.
 * <p>Reflective access to method getDiscriminatingValue with 1 parameter type(s):</p>
 * <ul>
 *   <li>0 =&gt; ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21</li>
 * </ul>
 */
public class DiscriminatingValueCall {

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
   * @param target instance of ch.nfTz20.cqRdj9.nN17D9.gmaSp4.gPjuR3
   * @param p_getDiscriminatingValue0 instance of type ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21
   * @return instance of type java.lang.String
   * @throws NoSuchMethodException
   */
  public static String getDiscriminatingValue(Object target,
      Object p_getDiscriminatingValue0) throws NoSuchMethodException {
    // Only NoSuchMethodException is declared, but the outer catch sends every Throwable through
    // rethrow. Callers may therefore also receive other checked exceptions from
    // getDiscriminatingValue or the lookup.
    try {
      Class<?> _class = cachedClass;
      Method _method = cachedMethod;
      if (_method == null) {
        try {
          Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21")};
          Class<?> _returnType = FunctionDelegateComparator.classForName("java.lang.String");
          // The owner is gPjuR3. DiscriminatingValueAltCall reaches the same-named method on
          // bDOEr1 with its own cache, so the two cached Methods are independent.
          _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.gmaSp4.gPjuR3");
          cachedClass = _class;
          // Both the lEgh21 parameter and the String return type are passed to the lookup.
          _method = ReflectUtil.findMethod(_class, "getDiscriminatingValue", _params, _returnType);
          _method.setAccessible(true);
          cachedMethod = _method;
        } catch (ClassNotFoundException caught) {
          throw new NoClassDefFoundError(caught.getMessage());
        }
      }

      try {
        // A target that is not a gPjuR3 makes invoke throw IllegalArgumentException, which is not
        // unwrapped.
        return (String)_method.invoke(target, p_getDiscriminatingValue0);
      } catch (InvocationTargetException caught) {
        final Throwable wrapped = caught.getCause();
        // Callers receive what getDiscriminatingValue threw, not the reflection wrapper.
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
