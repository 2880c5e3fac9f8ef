/*
 * Builds DataDuplicationUtility objects through the class's no-argument declared constructor,
 * which is found by reflection on the first call and reused after that. The constructor is
 * resolved once, made accessible, and stored in a static field, so later calls skip the lookup and
 * only call newInstance. Any failure, checked or not, leaves the factory method through
 * sneakyThrow, so the method has no throws clause.
 */
package app.reflect;

import com.telmetia.leopard.utilities.date_time.DataDuplicationUtility;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DataDuplicationUtilityFactory {
  private static Class targetClass;

  /**
   * Null until the first lookup succeeds; once it is set, the lookup block is skipped.
   */
  private static Constructor targetConstructor;

  public static DataDuplicationUtility createDataDuplicationUtility() {
    try {
      Constructor _ctor_targetConstructor = targetConstructor;
      if (_ctor_targetConstructor == null) {
        try {
          Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.date_time.DataDuplicationUtility");
          targetClass = _targetClass;
          Class<?>[] _ctorParamTypes = new Class<?>[] {
          };
          _ctor_targetConstructor = _targetClass.getDeclaredConstructor(_ctorParamTypes);
          _ctor_targetConstructor.setAccessible(true);
          targetConstructor = _ctor_targetConstructor;
        } catch (ClassNotFoundException e) {
          // A missing class reaches the caller as NoClassDefFoundError, which carries only the
          // message of the ClassNotFoundException.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      Object[] _ctor_initargs = new Object[] {
      };
      try {
        return (DataDuplicationUtility)_ctor_targetConstructor.newInstance(_ctor_initargs);
      } catch (InvocationTargetException e) {
        // Unwraps the exception thrown inside the constructor so callers see that exception and
        // not the reflective wrapper.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T)t;
  }
}
