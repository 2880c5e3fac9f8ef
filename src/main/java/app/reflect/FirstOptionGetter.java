package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatch class with method getFirstOption.
 */
public class FirstOptionGetter {

  /**
   * Class object for tied object.
   */
  private static Class cachedClass;

  /**
   * Method object for tied object.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method getFirstOption()</p>
   * @param p_target instance of method owner ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0
   * @return instance of type java.lang.String
   * <p>Anything thrown by the lookup or by the invoked method is rethrown undeclared.</p>
   */
  public static String getFirstOption(Object p_target) {
    // The outer try sends every Throwable, checked or not, through rethrow. That is why this
    // method needs no throws clause although the lookup and invoke can throw checked exceptions.
    try {
      Class<?> _class = cachedClass;
      Method _method = cachedMethod;
      if (_method == null) {
        try {
          Class<?> _returnType = FunctionDelegateComparator.classForName("java.lang.String");
          _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0");
          cachedClass = _class;
          // An empty parameter array selects the no-argument getFirstOption.
          _method = ReflectUtil.findMethod(_class, "getFirstOption", new Class<?>[0], _returnType);
          _method.setAccessible(true);
          cachedMethod = _method;
        } catch (ClassNotFoundException caught) {
          throw new NoClassDefFoundError(caught.getMessage());
        }
      }

      try {
        // With nothing after the target, invoke receives an empty argument array.
        return (String)_method.invoke(p_target);
      } catch (InvocationTargetException caught) {
        final Throwable wrapped = caught.getCause();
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
    // The cast to T is erased, so nothing is checked at run time. The RuntimeException return type
    // lets callers write throw rethrow(x); it never actually returns.
    throw (T) thrown;
  }
}
