package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatcher for method ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0.printStackLine.
 */
public class PrintStackLineCall {

  /**
   * Cached class object for this dispatcher method.
   */
  private static Class cachedClass;

  /**
   * Cached method object for this dispatcher method.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method printStackLine</p>
   * @param target instance of ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0
   * @param p_printStackLine0 instance of type java.lang.StringBuilder
   * @param p_printStackLine1 instance of type int
   * @param p_printStackLine2 instance of type ch.nfTz20.cqRdj9.nN17D9.qLFRo7.uhvDH2
   * @throws Throwable
   */
  public static void printStackLine(Object target,
      Object p_printStackLine0,
      int p_printStackLine1,
      Object p_printStackLine2) throws Throwable {
    Class<?> _class = cachedClass;
    Method _method = cachedMethod;
    if (_method == null) {
      try {
        // The int parameter is given as int.class. An Integer overload would not match.
        Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("java.lang.StringBuilder"), int.class, FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.uhvDH2")};
        _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0");
        cachedClass = _class;
        _method = ReflectUtil.findMethod(_class, "printStackLine", _params, void.class);
        _method.setAccessible(true);
        cachedMethod = _method;
      } catch (ClassNotFoundException caught) {
        throw new NoClassDefFoundError(caught.getMessage());
      }
    }

    try {
      // p_printStackLine1 is boxed to Integer for invoke, which unboxes it again to match
      // int.class.
      _method.invoke(target, p_printStackLine0, p_printStackLine1, p_printStackLine2);
    } catch (InvocationTargetException caught) {
      final Throwable wrapped = caught.getCause();
      // The cause is rethrown as is, so the caller's throws Throwable covers it.
      throw wrapped;
    } catch (IllegalAccessException caught) {
      final Throwable wrapped = caught.getCause();
      // Reached only if invoke refuses access despite setAccessible.
      throw wrapped;
    }
  }
}
