/*
 * Builds a new generated members-injector for the lock-name fragment by calling its constructor
 * reflectively with two provider objects. The constructor is found by its two
 * dagger.internal.Provider parameter types and cached on first use. Errors leave through the
 * throws Throwable clause rather than a sneaky rethrow.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment_MembersInjector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class AddLockFlowLockNameMembersInjectorFactory {
  private static Class cachedClass;
  private static Constructor cachedMethod;

  public static AddLockFlowLockNameFragment_MembersInjector newAddLockFlowLockNameMembersInjector(
      Object p1, Object p2) throws Throwable {
    Constructor constructor = cachedMethod;
    if (constructor == null) {
      try {
        Class clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment_MembersInjector");
        cachedClass = clazz;
        // If no such constructor exists, the NoSuchMethodException leaves through the declared
        // throws Throwable.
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
      // p1 and p2 fill the two Provider parameters in order. An argument of another type makes
      // newInstance throw IllegalArgumentException.
      return (AddLockFlowLockNameFragment_MembersInjector) constructor.newInstance(new Object[] {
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
