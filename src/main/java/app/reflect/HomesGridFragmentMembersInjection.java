/*
 * Calls injectMembers on a generated Dagger members-injector for the homes-grid fragment through
 * reflection. instance is the injector and p1 is the fragment to inject. The fragment class and
 * the injector class are loaded by name only on the first call, and the resolved Method is then
 * cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomesGridFragmentMembersInjection {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void injectHomesGrid(Object instance, Object p1) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // The parameter class is resolved first because the lookup needs it. If it fails to
          // load, nothing is cached and a later call retries.
          Class[] parameterTypes = new Class[] {
              FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.HomesGridFragment")
          };
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.HomesGridFragment_MembersInjector");
          cachedClass = clazz;
          method = ReflectUtil.findMethod(clazz, "injectMembers", parameterTypes, void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // p1 is wrapped as the sole argument and must be a HomesGridFragment or null.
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
}
