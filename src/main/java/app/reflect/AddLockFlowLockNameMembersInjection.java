/*
 * Calls injectMembers on a generated Dagger members-injector for the lock-name fragment through
 * reflection. Here instance is the injector and p1 is the fragment to fill. The fragment type and
 * the injector class are loaded by name on the first call, and the Method is then cached for later
 * calls. injectMembers is a second entry point that forwards to the same routine.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AddLockFlowLockNameMembersInjection {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void injectAddLockFlowLockNameMembers(Object instance, Object p1) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // The parameter class is loaded first so the lookup can match on it. If either load
          // fails, nothing is cached.
          Class[] parameterTypes = new Class[] {
              FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment")
          };
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment_MembersInjector");
          cachedClass = clazz;
          method = ReflectUtil.findMethod(clazz, "injectMembers", parameterTypes, void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // p1 goes in as the only argument, so it must be a lock-name fragment or null.
        method.invoke(instance, new Object[] {
            p1
        });
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

    public static void injectMembers(Object instance, Object p1) {
        injectAddLockFlowLockNameMembers(instance, p1);
    }
}
