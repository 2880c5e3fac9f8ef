/*
 * Constructs an EulaFragment_MembersInjector through its declared two-Provider constructor, which
 * is found by reflection on the first call and cached in static fields. The method declares throws
 * Throwable and has no catch-all. NoSuchMethodException from getDeclaredConstructor and
 * InstantiationException or IllegalArgumentException from newInstance propagate directly, while an
 * exception thrown by the constructor itself is unwrapped from InvocationTargetException.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.login_signup.EulaFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Factory: EulaFragment_MembersInjector constructor
 */
public class EulaMembersInjectorFactory {

  private static Constructor cachedConstructor = null;

  private static Class cachedClass = null;

  public static EulaFragment_MembersInjector newEulaMembersInjector(Object param0, Object param1) throws Throwable {
    Class xpClass = cachedClass;
    Constructor xpConstructor = cachedConstructor;
    if (xpConstructor == null) {
      try {
        xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.EulaFragment_MembersInjector");
        // getDeclaredConstructor finds constructors of any visibility, but only those declared by
        // this class, matched exactly on the two Provider parameter types.
        xpConstructor = xpClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("dagger.internal.Provider"), FunctionDelegateComparator.classForName("dagger.internal.Provider")});
        xpConstructor.setAccessible(true);
        cachedConstructor = xpConstructor;
        cachedClass = xpClass;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (EulaFragment_MembersInjector) xpConstructor.newInstance(param0, param1);
    } catch (InvocationTargetException e) {
      // Rethrows what the constructor threw, so callers see it directly.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
