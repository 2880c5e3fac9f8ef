/*
 * Constructs a PlaceAutocompleteViewModelFactory through its declared constructor that takes an
 * IPlaceAutocompleteRepository, passing the given repository object. The Constructor is resolved
 * by class name once, made accessible and cached statically, so each later call only creates a new
 * instance. Exceptions from the constructor reach the caller unwrapped, and checked ones are
 * rethrown undeclared.
 */
package app.reflect;

import com.telmetia.leopard.view_model.map.PlaceAutocompleteViewModelFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class PlaceAutocompleteFactoryCreator {

  private static Class<?> targetClass;
  /**
   * Cached after the first lookup and reused by every later call.
   */
  private static Constructor<?> targetConstructor;

  public static PlaceAutocompleteViewModelFactory createPlaceAutocompleteViewModelFactory(
      Object repository) {
    try {
      Constructor<?> targetConstructor = PlaceAutocompleteFactoryCreator.targetConstructor;
      if (targetConstructor == null) {
        try {
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.map.PlaceAutocompleteViewModelFactory");
          targetConstructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("com.telmetia.leopard.data_store.repository.address.IPlaceAutocompleteRepository"));
          targetConstructor.setAccessible(true);
          PlaceAutocompleteFactoryCreator.targetConstructor = targetConstructor;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The repository is passed as a plain Object. If it is not an
        // IPlaceAutocompleteRepository, newInstance throws IllegalArgumentException, which the
        // outer catch rethrows.
        Object targetArg2 = repository;
        return (PlaceAutocompleteViewModelFactory) targetConstructor.newInstance(targetArg2);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
