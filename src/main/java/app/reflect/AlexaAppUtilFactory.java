package app.reflect;

import com.telmetia.leopard.utilities.AlexaAppUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * {@code
 * AlexaAppUtil util = AlexaAppUtilFactory.newAlexaAppUtil();
 * }
 */
public class AlexaAppUtilFactory {
  private static Class targetClass;
  private static Constructor cachedConstructor; // Cache a reflected constructor instance

  /**
   * No throws clause. Lookup and constructor failures, checked or not, reach the caller through
   * rethrowUnchecked.
   */
  public static AlexaAppUtil newAlexaAppUtil() {
    try {
      Constructor constructor = cachedConstructor;
      // If not found in cache, look up and cache
      if (constructor == null) {
        try {
          // Load the target class dynamically by name
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.AlexaAppUtil");

          // Look up the no-argument constructor
          constructor = targetClass.getDeclaredConstructor();
          constructor.setAccessible(true); // Make the constructor accessible (even if it's private)
          // Cached only after setAccessible succeeds, so a failed lookup leaves the cache null and
          // is retried next time.
          cachedConstructor = constructor;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // Each call builds a new instance; only the constructor handle is shared between calls.
        return (AlexaAppUtil) constructor.newInstance();
      } catch (InvocationTargetException e) {
        // This exception wraps an exception that was thrown by the constructor itself
        // Get that exception and throw it
        throw e.getCause();
      } catch (IllegalAccessException e) {
        // This exception happens if the constructor was not accessible
        throw e.getCause();
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }

  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException and the cast is erased, so any Throwable leaves unchanged;
    // this never returns.
    throw (T) thrown;
  }
}
