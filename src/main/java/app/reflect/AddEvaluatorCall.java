package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Static dispatch class with method addEvaluator.
 */
public class AddEvaluatorCall {

  /**
   * Class object for tied object.
   */
  private static Class cachedClass;

  /**
   * Method object for tied object.
   */
  private static Method cachedMethod;

  /**
   * <p>Static dispatcher for method addEvaluator(ch.nfTz20.cqRdj9.gaIQN3.tYJeY8.vAgeA4)</p>
   * @param p_target instance of method owner ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0
   * @param p_addEvaluator0 instance of type ch.nfTz20.cqRdj9.gaIQN3.tYJeY8.vAgeA4
   * <p>Anything thrown by the lookup or by the invoked method is rethrown undeclared.</p>
   */
  public static void addEvaluator(Object p_target,
      Object p_addEvaluator0) {
    try {
      Class<?> _class = cachedClass;
      Method _method = cachedMethod;
      if (_method == null) {
        try {
          // The parameter type is resolved by name, so this class compiles without a reference to
          // vAgeA4.
          Class<?>[] _params = new Class<?>[]{FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.tYJeY8.vAgeA4")};
          _class = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.caw4A6.y0Kve0");
          cachedClass = _class;
          // A void return type is requested, so only the void addEvaluator with this one parameter
          // is wanted.
          _method = ReflectUtil.findMethod(_class, "addEvaluator", _params, void.class);
          _method.setAccessible(true);
          cachedMethod = _method;
        } catch (ClassNotFoundException caught) {
          throw new NoClassDefFoundError(caught.getMessage());
        }
      }

      try {
        // invoke checks p_addEvaluator0 against vAgeA4. An argument of another type fails with
        // IllegalArgumentException, which is not unwrapped but still rethrown by the outer catch.
        _method.invoke(p_target, p_addEvaluator0);
      } catch (InvocationTargetException caught) {
        final Throwable wrapped = caught.getCause();
        // Unwrapping gives callers the exception addEvaluator threw.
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
    // Erased cast. T is inferred as RuntimeException at the call site, so no checked exception
    // needs declaring.
    throw (T) thrown;
  }
}
