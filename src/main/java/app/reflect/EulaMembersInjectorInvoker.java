/*
 * Injects dependencies into an EulaFragment by calling injectMembers(EulaFragment) on a given
 * injector instance via reflection. The first call resolves the class and method and caches them,
 * and later calls only invoke. Exceptions, including checked ones, are rethrown as the original
 * throwable without being declared. A second public method forwards to the first under another
 * name.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: EulaFragment_MembersInjector.injectMembers
 */
public class EulaMembersInjectorInvoker {

  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  public static void injectEulaMembers(Object param0, Object param1) {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.EulaFragment_MembersInjector");
          xpMethod = ReflectUtil.findMethod(xpClass, "injectMembers", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.EulaFragment")}, void.class);
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // param0 is the injector instance and param1 the fragment. The lookup used the declared
        // parameter type EulaFragment, so param1 must be one at run time or invoke throws
        // IllegalArgumentException, which the outer catch rethrows.
        xpMethod.invoke(param0, param1);
      } catch (InvocationTargetException e) {
        throw sneakyThrow(e.getCause());
      } catch (IllegalAccessException e) {
        throw sneakyThrow(e.getCause());
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

    /**
     * Plain alias with the same arguments, caching and exception behaviour as injectEulaMembers.
     */
    public static void invokeInjectMembers(Object param0, Object param1) {
        injectEulaMembers(param0, param1);
    }
}
