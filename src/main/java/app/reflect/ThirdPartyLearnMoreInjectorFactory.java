package app.reflect;

import com.telmetia.leopard.ui.fragments.works_with.ThirdPartyLearnMoreFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a {@code ThirdPartyLearnMoreFragment_MembersInjector} from two providers reflectively.
 */
public class ThirdPartyLearnMoreInjectorFactory {
  private static Class targetClass;
  private static Constructor cachedConstructor; // Cache a reflected constructor instance

  /**
   * Declared throws Throwable because the constructor's own exception is rethrown unchanged after
   * unwrapping.
   */
  public static ThirdPartyLearnMoreFragment_MembersInjector newThirdPartyLearnMoreInjector(Object arg0, Object arg1) throws Throwable {
    // No lock guards the cache, so concurrent first calls may each run the lookup and store a
    // handle.
    Constructor constructor = cachedConstructor;
    // If not found in cache, look up and cache
    if (constructor == null) {
      try {
        // Load the target class dynamically by name
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.ThirdPartyLearnMoreFragment_MembersInjector"); // Load dynamically

        // Look up the constructor taking two providers
        constructor = targetClass.getDeclaredConstructor(
            FunctionDelegateComparator.classForName("dagger.internal.Provider"),
            FunctionDelegateComparator.classForName("dagger.internal.Provider")
        );
        constructor.setAccessible(true); // Make the constructor accessible (even if it's private)
        cachedConstructor = constructor;
      } catch (ClassNotFoundException e) {
        // Turns the checked ClassNotFoundException into an Error. The cache stays null, so a later
        // call looks the class up again.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // Both arguments must be dagger.internal.Provider instances, otherwise newInstance throws
      // IllegalArgumentException uncaught.
      return (ThirdPartyLearnMoreFragment_MembersInjector) constructor.newInstance(arg0, arg1);
    } catch (InvocationTargetException e) {
      // This exception wraps an exception that was thrown by the constructor itself
      // Get that exception and throw it
      throw e.getCause();
    } catch (IllegalAccessException e) {
      // This exception happens if the constructor was not accessible
      throw e.getCause();
    }

  }

    public static ThirdPartyLearnMoreFragment_MembersInjector newThirdPartyLearnMoreInjectorFactory(Object arg0, Object arg1) throws Throwable {
        return newThirdPartyLearnMoreInjector(arg0, arg1);
    }
}
