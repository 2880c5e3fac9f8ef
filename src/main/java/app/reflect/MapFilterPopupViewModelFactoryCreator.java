/*
 * Creates MapFilterPopupViewModelFactory objects through their declared no-argument constructor,
 * called through reflection. The constructor is resolved on the first call, made accessible and
 * cached in a static field, so later calls only invoke it. Exceptions from the constructor reach
 * the caller unwrapped, and checked ones escape undeclared through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.view_model.map.MapFilterPopupViewModelFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class MapFilterPopupViewModelFactoryCreator {
  /**
   * Stays null after a failed lookup, so a later call retries the lookup.
   */
  private static Constructor targetConstructor;

  private static Class targetClass;

  public static MapFilterPopupViewModelFactory newMapFilterPopupViewModelFactory() {
    try {
      Constructor targetConstructor = MapFilterPopupViewModelFactoryCreator.targetConstructor;
      if (targetConstructor == null) {
        try {
          String str = "com.telmetia.leopard.view_model.map.MapFilterPopupViewModelFactory";
          Class clazz = targetClass = FunctionDelegateComparator.classForName(str);
          // An empty type array selects the constructor with no parameters.
          Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(new Class[0]);
          declaredConstructor.setAccessible(true);
          MapFilterPopupViewModelFactoryCreator.targetConstructor = targetConstructor = declaredConstructor;
        } catch (ClassNotFoundException e) {
          // Converting the failure into an Error lets a missing factory class surface as
          // NoClassDefFoundError.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // Every call returns a new factory object. Only the constructor handle is reused.
        return (MapFilterPopupViewModelFactory)targetConstructor.newInstance(new Object[0]);
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
