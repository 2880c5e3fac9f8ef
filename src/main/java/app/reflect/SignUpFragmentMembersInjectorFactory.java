/*
 * Creates SignUpFragment_MembersInjector objects through reflection, using the declared
 * constructor that takes two dagger.internal.Provider parameters. The constructor is resolved on
 * the first call and cached in a static field. No rethrow wrapper is used here, so the method
 * declares throws Throwable. Any unwrapped exception from the constructor goes directly to the
 * caller, who must handle it.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.login_signup.SignUpFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class SignUpFragmentMembersInjectorFactory {
  /**
   * Cached constructor handle. It is written only after setAccessible succeeds, so a failed lookup
   * leaves it null.
   */
  private static Constructor targetConstructor;

  private static Class targetClass;

  public static SignUpFragment_MembersInjector newSignUpFragmentMembersInjector(Object object,
      Object object1) throws Throwable {
    Constructor targetConstructor = SignUpFragmentMembersInjectorFactory.targetConstructor;
    if (targetConstructor == null) {
      try {
        String str = "com.telmetia.leopard.ui.fragments.login_signup.SignUpFragment_MembersInjector";
        Class clazz = targetClass = FunctionDelegateComparator.classForName(str);
        // Both constructor parameters share this one Provider type, so the same name is resolved
        // twice.
        str = "dagger.internal.Provider";
        Class[] args = new Class[2];
        args[0] = FunctionDelegateComparator.classForName(str);
        args[1] = FunctionDelegateComparator.classForName(str);
        Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(args);
        declaredConstructor.setAccessible(true);
        SignUpFragmentMembersInjectorFactory.targetConstructor = targetConstructor = declaredConstructor;
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    try {
      Object[] args = new Object[2];
      args[0] = object;
      args[1] = object1;
      // object fills the first Provider slot and object1 fills the second. Swapping them changes
      // which provider the injector gets for each slot.
      return (SignUpFragment_MembersInjector)targetConstructor.newInstance(args);
    } catch (InvocationTargetException invocationTargetException) {
      throw invocationTargetException.getCause();
    } catch (IllegalAccessException illegalAccessException) {
      throw illegalAccessException.getCause();
    }
  }

    /**
     * Forwards to newSignUpFragmentMembersInjector, so it shares the same cached constructor and
     * throws the same exceptions.
     */
    public static SignUpFragment_MembersInjector create(Object object, Object object1) throws Throwable {
        return newSignUpFragmentMembersInjector(object, object1);
    }
}
