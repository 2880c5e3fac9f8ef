/*
 * Creates SnackbarContainerViewBehavior instances through the class's no-argument declared
 * constructor. The constructor is looked up and made accessible on the first call, then cached in
 * a static field. Every failure, from the class lookup to exceptions the constructor throws,
 * leaves through sneakyThrow. The factory therefore declares no exceptions but can still throw
 * checked ones.
 */
package app.reflect;

import com.telmetia.leopard.utilities.custom_views.SnackbarContainerViewBehavior;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SnackbarContainerViewBehaviorFactory {
  private static Class targetClass;

  private static Constructor targetConstructor;

  public static SnackbarContainerViewBehavior createSnackbarContainerViewBehavior(
      ) {
    try {
      // A null cache means no lookup has finished yet, and the lookup then fills both static
      // fields.
      Constructor _ctor_targetConstructor = targetConstructor;
      if (_ctor_targetConstructor == null) {
        try {
          Class<?> _targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.custom_views.SnackbarContainerViewBehavior");
          targetClass = _targetClass;
          Class<?>[] _ctorParamTypes = new Class<?>[] {
          };
          _ctor_targetConstructor = _targetClass.getDeclaredConstructor(_ctorParamTypes);
          _ctor_targetConstructor.setAccessible(true);
          targetConstructor = _ctor_targetConstructor;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      Object[] _ctor_initargs = new Object[] {
      };
      try {
        return (SnackbarContainerViewBehavior)_ctor_targetConstructor.newInstance(_ctor_initargs);
      } catch (InvocationTargetException e) {
        // Callers receive the constructor's own exception, not the reflective wrapper.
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
