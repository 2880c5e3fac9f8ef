/*
 * Builds a ForgotPasswordEnterUsernameFragment_MembersInjector from two Provider arguments by
 * reflectively calling its declared constructor. The Constructor is looked up once, made
 * accessible and reused via static fields, and create simply forwards to the factory method.
 * Checked exceptions are declared as Throwable, so reflective failures such as
 * NoSuchMethodException propagate as they are, and exceptions thrown by the constructor are
 * unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordEnterUsernameFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Factory: ForgotPasswordEnterUsernameFragment_MembersInjector constructor
 */
public class ForgotPasswordMembersInjectorFactory {

  /**
   * Set only after the lookup and setAccessible both succeed. While it is null, each call repeats
   * the lookup.
   */
  private static Constructor cachedConstructor = null;

  private static Class cachedClass = null;

  public static ForgotPasswordEnterUsernameFragment_MembersInjector newForgotPasswordMembersInjector(Object param0, Object param1) throws Throwable {
    Class xpClass = cachedClass;
    Constructor xpConstructor = cachedConstructor;
    if (xpConstructor == null) {
      try {
        xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordEnterUsernameFragment_MembersInjector");
        xpConstructor = xpClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("dagger.internal.Provider"), FunctionDelegateComparator.classForName("dagger.internal.Provider")});
        xpConstructor.setAccessible(true);
        cachedConstructor = xpConstructor;
        cachedClass = xpClass;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      // The arguments go to the constructor in order. A wrong type for either raises
      // IllegalArgumentException from newInstance, which is not caught here.
      return (ForgotPasswordEnterUsernameFragment_MembersInjector) xpConstructor.newInstance(param0, param1);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    } catch (IllegalAccessException e) {
      throw e.getCause();
    }
  }

    /**
     * Gives the same result as newForgotPasswordMembersInjector for the same arguments.
     */
    public static ForgotPasswordEnterUsernameFragment_MembersInjector create(Object param0, Object param1) throws Throwable {
        return newForgotPasswordMembersInjector(param0, param1);
    }
}
