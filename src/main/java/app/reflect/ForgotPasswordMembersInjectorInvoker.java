/*
 * Calls injectMembers(ForgotPasswordEnterUsernameFragment) on an injector instance through
 * reflection, caching the resolved Method and Class in static fields after the first call. All
 * failures go through the outer catch and are rethrown unchanged, so an exception from inside
 * injectMembers surfaces as itself. The injectMembers method at the bottom is an alias of the main
 * method that takes the same arguments.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invoker: ForgotPasswordEnterUsernameFragment_MembersInjector.injectMembers
 */
public class ForgotPasswordMembersInjectorInvoker {

  private static Method cachedMethod = null;

  private static Class cachedClass = null;

  public static void injectForgotPasswordMembers(Object param0, Object param1) {
    try {
      Class xpClass = cachedClass;
      Method xpMethod = cachedMethod;
      if (xpMethod == null) {
        try {
          xpClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordEnterUsernameFragment_MembersInjector");
          // The lookup is keyed on the name, the single fragment parameter type and a void return.
          xpMethod = ReflectUtil.findMethod(xpClass, "injectMembers", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordEnterUsernameFragment")}, void.class);
          xpMethod.setAccessible(true);
          cachedMethod = xpMethod;
          cachedClass = xpClass;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // param0 is the receiving injector and param1 the fragment to populate. The void result of
        // invoke is discarded.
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
     * Shares the injector's method name but is static here and simply delegates.
     */
    public static void injectMembers(Object param0, Object param1) {
        injectForgotPasswordMembers(param0, param1);
    }
}
