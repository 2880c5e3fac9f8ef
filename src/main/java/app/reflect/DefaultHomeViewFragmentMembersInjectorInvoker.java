/*
 * Calls injectMembers on a generated Dagger members-injector for the default home-view fragment
 * through reflection. Here instance is the injector and p1 is the fragment being injected. On the
 * first call the fragment class is loaded as the parameter type and the injector class as the
 * declaring class, and the resolved Method is cached for every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DefaultHomeViewFragmentMembersInjectorInvoker {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static void injectDefaultHomeViewMembers(Object instance, Object p1) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // The parameter type must load before the lookup. If it fails, neither the class nor the
          // Method is stored.
          Class[] parameterTypes = new Class[] {
              FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment")
          };
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment_MembersInjector");
          cachedClass = clazz;
          method = ReflectUtil.findMethod(clazz, "injectMembers", parameterTypes, void.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // p1 is the single argument and must be a DefaultHomeViewFragment or null.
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
