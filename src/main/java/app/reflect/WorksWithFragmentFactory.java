package app.reflect;

import com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * {@code
 * WorksWithFragment fragment = WorksWithFragmentFactory.newWorksWithFragment();
 * }
 */
public class WorksWithFragmentFactory {
  private static Class targetClass;
  private static Constructor cachedConstructor; // Cache a reflected constructor instance

  /**
   * If WorksWithFragment declares no no-argument constructor, NoSuchMethodException escapes
   * through throws Throwable, and nothing is cached.
   */
  public static WorksWithFragment newWorksWithFragment() throws Throwable {
    Constructor constructor = cachedConstructor;
    // If not found in cache, look up and cache
    if (constructor == null) {
      try {
        // Load the target class dynamically by name
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment");

        // Look up the no-argument constructor
        constructor = targetClass.getDeclaredConstructor();
        constructor.setAccessible(true); // Make the constructor accessible (even if it's private)
        // Cached only after setAccessible succeeds, so a failed lookup is retried on the next
        // call.
        cachedConstructor = constructor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // Each call builds a new fragment; only the constructor handle is shared.
      return (WorksWithFragment) constructor.newInstance();
    } catch (InvocationTargetException e) {
      // This exception wraps an exception that was thrown by the constructor itself
      // Get that exception and throw it
      throw e.getCause();
    } catch (IllegalAccessException e) {
      // This exception happens if the constructor was not accessible
      throw e.getCause();
    }

  }

}
