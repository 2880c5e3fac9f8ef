/*
 * Creates a new use-case instance through the declared no-argument constructor of the class named
 * in the lookup string, using reflection. The Constructor is resolved on the first call, stored in
 * a static field and reused for every later call. Unlike the other constructor helpers, this one
 * sends every Throwable through sneakyThrow, so create declares no exceptions.
 */
package app.reflect;

import com.telmetia.leopard.model.usecase.UpdateGooglePinUseCase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class UpdateGooglePinUseCaseConstructor {

  private static Class<?> targetClass;

  /**
   * Null until the first call. After that it holds the resolved no-argument constructor.
   */
  private static Constructor targetConstructor;

  public static UpdateGooglePinUseCase create() {
    try {
      Constructor constructor = targetConstructor;
      if (constructor == null) {
        try {
          // Dynamically bootstrap reflection.
          Class<?> cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.usecase.UpdateGooglePinUseCase");
          // getDeclaredConstructor finds the constructor whatever its access modifier, and
          // setAccessible below makes a non-public one callable.
          Constructor constructor2 = cls.getDeclaredConstructor();
          constructor2.setAccessible(true);
          targetClass = cls;
          targetConstructor = constructor2;
          constructor = constructor2;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // Returns a new instance on each call. Only the Constructor is cached.
        return (UpdateGooglePinUseCase) constructor.newInstance();
      } catch (InvocationTargetException ex2) {
        throw ex2.getCause();
      } catch (IllegalAccessException ex3) {
        throw ex3.getCause();
      }
    } catch (Throwable th) {
      // Lookup errors and the constructor's unwrapped exception are rethrown unchanged.
      throw sneakyThrow(th);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The erased cast to T lets a checked Throwable leave without a throws clause.
    throw (T) thrown;
  }
}
