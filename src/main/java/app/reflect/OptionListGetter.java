package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatch class with method getOptionList.
 */
public class OptionListGetter {

  /**
   * Class object for tied object.
   */
  private static Class cachedClass;

  /**
   * Method object for tied object.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method getOptionList()</p>
   * @param p_target instance of method owner ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0
   * @return instance of type java.util.List
   * <p>Anything thrown by the lookup or by the invoked method is rethrown undeclared.</p>
   */
  public static List getOptionList(Object p_target) {
    try {
      Class<?> _class = cachedClass;
      Method _method = cachedMethod;
      if (_method == null) {
        try {
          // The return type is the raw List class, since element types are erased and cannot be
          // part of the lookup.
          Class<?> _returnType = FunctionDelegateComparator.classForName("java.util.List");
          _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0");
          cachedClass = _class;
          // new Class<?>[0] selects the overload of getOptionList that takes no arguments.
          _method = ReflectUtil.findMethod(_class, "getOptionList", new Class<?>[0], _returnType);
          _method.setAccessible(true);
          cachedMethod = _method;
        } catch (ClassNotFoundException caught) {
          throw new NoClassDefFoundError(caught.getMessage());
        }
      }

      try {
        // Unchecked raw cast. A null result is returned as null, and the elements are not
        // inspected.
        return (List)_method.invoke(p_target);
      } catch (InvocationTargetException caught) {
        final Throwable wrapped = caught.getCause();
        // The cause thrown by getOptionList reaches the caller with its own type, undeclared.
        throw rethrow(wrapped);
      } catch (IllegalAccessException caught) {
        final Throwable wrapped = caught.getCause();
        throw rethrow(wrapped);
      }
    } catch (Throwable undeclared) {
      // This also catches the NoClassDefFoundError thrown above and passes it on unchanged.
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
