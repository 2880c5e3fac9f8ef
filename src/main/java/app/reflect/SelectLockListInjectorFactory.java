package app.reflect;

import com.telmetia.leopard.ui.fragments.works_with.SelectIntegrationLockListFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates SelectIntegrationLockListFragment_MembersInjector through its constructor that takes two
 * dagger.internal.Provider values. The constructor is looked up once and then cached.
 */
public class SelectLockListInjectorFactory {
  private static Class targetClass;
  private static Constructor cachedConstructor; // Cache a reflected constructor instance

  public static SelectIntegrationLockListFragment_MembersInjector newSelectLockListInjector(Object arg0, Object arg1) throws Throwable {
    // No lock guards the cache, so concurrent first calls may each run the lookup.
    Constructor constructor = cachedConstructor;
    // If not found in cache, look up and cache
    if (constructor == null) {
      try {
        // Load the target class dynamically by name
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.SelectIntegrationLockListFragment_MembersInjector"); // Load dynamically

        // Look up the constructor taking two providers
        constructor = targetClass.getDeclaredConstructor(
            FunctionDelegateComparator.classForName("dagger.internal.Provider"),
            FunctionDelegateComparator.classForName("dagger.internal.Provider")
        );
        constructor.setAccessible(true); // Make the constructor accessible (even if it's private)
        // The handle is stored only after setAccessible succeeds. Any failure above leaves the
        // cache null, and the next call retries.
        cachedConstructor = constructor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    try {
      // Both arguments must be Provider instances, otherwise newInstance throws
      // IllegalArgumentException, which is not caught here.
      return (SelectIntegrationLockListFragment_MembersInjector) constructor.newInstance(arg0, arg1);
    } catch (InvocationTargetException e) {
      // This exception wraps an exception that was thrown by the constructor itself
      // Get that exception and throw it
      throw e.getCause();
    } catch (IllegalAccessException e) {
      // This exception happens if the constructor was not accessible
      throw e.getCause();
    }

  }

    public static SelectIntegrationLockListFragment_MembersInjector newSelectLockListInjectorFactory(Object arg0, Object arg1) throws Throwable {
        return newSelectLockListInjector(arg0, arg1);
    }
}
