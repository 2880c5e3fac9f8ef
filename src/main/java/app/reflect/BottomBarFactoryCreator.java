/*
 * Builds a new BottomBarViewModelFactory through its declared no-argument constructor, which
 * setAccessible opens even when it is not public. The Constructor is looked up once and cached in
 * a static field, and each call creates a fresh instance. Exceptions raised by the constructor
 * reach the caller unwrapped and undeclared.
 */
package app.reflect;

import com.telmetia.leopard.view_model.bottom_navigation_bar.BottomBarViewModelFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class BottomBarFactoryCreator {

  private static Class<?> targetClass;
  /**
   * Null until the first successful lookup. It is assigned only after setAccessible, so a failing
   * lookup is retried on the next call.
   */
  private static Constructor<?> targetConstructor;

  public static BottomBarViewModelFactory createBottomBarViewModelFactory() {
    try {
      Constructor<?> targetConstructor = BottomBarFactoryCreator.targetConstructor;
      if (targetConstructor == null) {
        try {
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.bottom_navigation_bar.BottomBarViewModelFactory");
          targetConstructor = targetClass.getDeclaredConstructor();
          targetConstructor.setAccessible(true);
          BottomBarFactoryCreator.targetConstructor = targetConstructor;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // newInstance wraps exceptions from the constructor body in InvocationTargetException, and
        // the catch below unwraps them.
        return (BottomBarViewModelFactory) targetConstructor.newInstance();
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
