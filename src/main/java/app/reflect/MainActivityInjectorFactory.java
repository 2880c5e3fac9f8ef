/*
 * Creates a MainActivity_MembersInjector by reflectively calling its declared constructor that
 * takes four dagger.internal.Provider arguments. The first call finds the Constructor and makes it
 * accessible, then caches it in a static field. The method declares throws Throwable and rethrows
 * directly, so callers must catch or declare whatever it throws.
 */
package app.reflect;

import com.telmetia.leopard.ui.activities.MainActivity_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class MainActivityInjectorFactory {

  private static Class<?> targetClass;
  private static Constructor<?> targetConstructor;

  public static MainActivity_MembersInjector createMembersInjector(Object firstProvider, Object secondProvider, Object thirdProvider, Object fourthProvider) throws Throwable {
    Constructor<?> targetConstructor = MainActivityInjectorFactory.targetConstructor;
    if (targetConstructor == null) {
      try {
        targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.MainActivity_MembersInjector");
        // All four parameters resolve to the same Provider class, so the lookup fixes only their
        // count. The order of the arguments passed below decides which provider fills which
        // constructor parameter.
        targetConstructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("dagger.internal.Provider"), FunctionDelegateComparator.classForName("dagger.internal.Provider"), FunctionDelegateComparator.classForName("dagger.internal.Provider"), FunctionDelegateComparator.classForName("dagger.internal.Provider"));
        targetConstructor.setAccessible(true);
        MainActivityInjectorFactory.targetConstructor = targetConstructor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      Object targetArg1 = firstProvider;
      Object targetArg2 = secondProvider;
      Object targetArg3 = thirdProvider;
      Object targetArg4 = fourthProvider;
      return (MainActivity_MembersInjector) targetConstructor.newInstance(targetArg1, targetArg2, targetArg3, targetArg4);
    } catch (InvocationTargetException e) {
      // Unwraps the constructor's own exception, which then propagates through the declared throws
      // Throwable.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
