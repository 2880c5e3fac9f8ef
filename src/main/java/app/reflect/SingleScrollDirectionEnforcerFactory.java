/*
 * Creates SingleScrollDirectionEnforcer objects through the class's no-argument declared
 * constructor, which is resolved by reflection on the first call. The constructor is made
 * accessible, stored in a static field and reused, so each later call needs only newInstance.
 */
package app.reflect;

import com.telmetia.leopard.utilities.custom_views.SingleScrollDirectionEnforcer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SingleScrollDirectionEnforcerFactory {
  private static Class targetClass;

  private static Constructor targetConstructor;

  /**
   * Because this declares throws Throwable, the constructor's own exceptions reach callers
   * unwrapped, and callers must handle or declare them.
   */
  public static SingleScrollDirectionEnforcer createSingleScrollDirectionEnforcer(
      ) throws Throwable {
    Constructor _ctor_targetConstructor = targetConstructor;
    if (_ctor_targetConstructor == null) {
      try {
        Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.SingleScrollDirectionEnforcer");
        targetClass = _targetClass;
        Class<?>[] _ctorParamTypes = new Class<?>[] {
        };
        // This throws NoSuchMethodException if the class has no no-argument constructor, and the
        // static field then stays null.
        _ctor_targetConstructor = _targetClass.getDeclaredConstructor(_ctorParamTypes);
        _ctor_targetConstructor.setAccessible(true);
        targetConstructor = _ctor_targetConstructor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    // The array is empty because the constructor takes no parameters.
    Object[] _ctor_initargs = new Object[] {
    };
    try {
      return (SingleScrollDirectionEnforcer)_ctor_targetConstructor.newInstance(_ctor_initargs);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
