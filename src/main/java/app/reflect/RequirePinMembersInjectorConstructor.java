/*
 * Builds a RequirePinFragment_MembersInjector by calling its declared one-argument constructor
 * through reflection, passing arg0 as the provider value. The Constructor is resolved on the first
 * call, cached in a static field and reused. The method declares throws Throwable and rethrows the
 * constructor's own exception unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.works_with.RequirePinFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class RequirePinMembersInjectorConstructor {

  private static Class<?> targetClass;

  private static Constructor targetConstructor;

  public static RequirePinFragment_MembersInjector createMembersInjector(Object arg0)
          throws Throwable {
    Constructor constructor = targetConstructor;
    if (constructor == null) {
      try {
        // Dynamically bootstrap reflection.
        Class<?> cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.RequirePinFragment_MembersInjector");
        // The lookup asks for exactly one dagger.internal.Provider parameter. If no declared
        // constructor matches, NoSuchMethodException propagates to the caller.
        Constructor constructor2 = cls.getDeclaredConstructor(new Class<?>[] { FunctionDelegateComparator.classForName("dagger.internal.Provider") });
        constructor2.setAccessible(true);
        targetClass = cls;
        targetConstructor = constructor2;
        constructor = constructor2;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // Each call creates a new injector. If the constructor throws, newInstance wraps the error,
      // and the handler below unwraps it.
      return (RequirePinFragment_MembersInjector) constructor.newInstance(arg0);
    } catch (InvocationTargetException ex2) {
      // Rethrows the constructor's own exception, not its InvocationTargetException wrapper.
      throw ex2.getCause();
    } catch (IllegalAccessException ex3) {
      throw ex3.getCause();
    }
  }

    /**
     * Forwards arg0 unchanged to createMembersInjector and shares its cached Constructor.
     */
    public static RequirePinFragment_MembersInjector newRequirePinMembersInjectorConstructor(Object arg0) throws Throwable {
        return createMembersInjector(arg0);
    }
}
