/*
 * Creates a homes-grid members-injector by calling its constructor reflectively with two provider
 * objects. The constructor is looked up once by its two dagger.internal.Provider parameter types,
 * then cached. Failures leave through the declared throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.home.HomesGridFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class HomesGridFragmentMembersInjectorFactory {
  private static Class cachedClass;
  private static Constructor cachedMethod;

  public static HomesGridFragment_MembersInjector newHomesGridMembersInjector(Object p1,
      Object p2) throws Throwable {
    Constructor constructor = cachedMethod;
    if (constructor == null) {
      try {
        Class clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.HomesGridFragment_MembersInjector");
        cachedClass = clazz;
        // Both parameter types name the same class, so the lookup targets a constructor taking
        // exactly two Providers.
        constructor = clazz.getDeclaredConstructor(
            FunctionDelegateComparator.classForName("dagger.internal.Provider"),
            FunctionDelegateComparator.classForName("dagger.internal.Provider"));
        constructor.setAccessible(true);
        cachedMethod = constructor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // p1 and p2 map in order to the two Provider parameters.
      return (HomesGridFragment_MembersInjector) constructor.newInstance(new Object[] {
          p1,
          p2
      });
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
