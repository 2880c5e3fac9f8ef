/*
 * Creates a LoginFragment_MembersInjector by reflectively calling its declared constructor that
 * takes two Provider arguments. The class and Constructor are resolved on the first call and held
 * in static fields, and later calls only run newInstance. Checked reflective failures are not
 * caught and pass straight to the caller under throws Throwable, and an exception thrown by the
 * constructor is unwrapped first.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.login_signup.LoginFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Factory: LoginFragment_MembersInjector constructor
 */
public class LoginMembersInjectorFactory {

  private static Constructor cachedConstructor = null;

  private static Class cachedClass = null;

  public static LoginFragment_MembersInjector newLoginMembersInjector(Object param0, Object param1) throws Throwable {
    Class xpClass = cachedClass;
    Constructor xpConstructor = cachedConstructor;
    if (xpConstructor == null) {
      try {
        xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.LoginFragment_MembersInjector");
        xpConstructor = xpClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("dagger.internal.Provider"), FunctionDelegateComparator.classForName("dagger.internal.Provider")});
        xpConstructor.setAccessible(true);
        cachedConstructor = xpConstructor;
        cachedClass = xpClass;
      } catch (ClassNotFoundException e) {
        // Only ClassNotFoundException is converted here. NoSuchMethodException from
        // getDeclaredConstructor passes through unchanged.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      return (LoginFragment_MembersInjector) xpConstructor.newInstance(param0, param1);
    } catch (InvocationTargetException e) {
      // Unwraps to the exception the constructor raised.
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }
}
