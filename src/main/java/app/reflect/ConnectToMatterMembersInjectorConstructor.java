/*
 * Builds a ConnectToMatterFragment_MembersInjector by calling its declared two-argument
 * constructor through reflection, passing arg0 and arg1 as the two provider values. The
 * Constructor is resolved on the first call, cached in a static field and reused after that. No
 * sneakyThrow is used: the method declares throws Throwable, so the constructor's own exception
 * reaches the caller as a checked Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.works_with.ConnectToMatterFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ConnectToMatterMembersInjectorConstructor {

  private static Class<?> targetClass;

  private static Constructor targetConstructor;

  public static ConnectToMatterFragment_MembersInjector createMembersInjector(Object arg0,
          Object arg1) throws Throwable {
    Constructor constructor = targetConstructor;
    if (constructor == null) {
      try {
        Class<?> cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.ConnectToMatterFragment_MembersInjector");
        // The lookup asks for exactly two dagger.internal.Provider parameters. If no declared
        // constructor matches, getDeclaredConstructor throws NoSuchMethodException, which
        // propagates to the caller.
        Constructor constructor2 = cls.getDeclaredConstructor(new Class<?>[] { FunctionDelegateComparator.classForName("dagger.internal.Provider"),  FunctionDelegateComparator.classForName("dagger.internal.Provider")});
        constructor2.setAccessible(true);
        targetClass = cls;
        targetConstructor = constructor2;
        constructor = constructor2;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // If the constructor throws, newInstance wraps the error in InvocationTargetException, and
      // the handler below rethrows the original cause.
      return (ConnectToMatterFragment_MembersInjector) constructor.newInstance(arg0, arg1);
    } catch (InvocationTargetException ex2) {
      throw ex2.getCause();
    } catch (IllegalAccessException ex3) {
      throw ex3.getCause();
    }
  }

    /**
     * Forwards both arguments unchanged to createMembersInjector, so the two methods share one
     * cached Constructor.
     */
    public static ConnectToMatterFragment_MembersInjector newConnectToMatterMembersInjectorConstructor(Object arg0, Object arg1) throws Throwable {
        return createMembersInjector(arg0, arg1);
    }
}
