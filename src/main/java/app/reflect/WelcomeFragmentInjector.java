/*
 * Runs injectMembers on an injector object through reflection, giving it a WelcomeFragment to
 * fill. The first call resolves the fragment class as the single parameter type. It then finds the
 * void injectMembers method on WelcomeFragment_MembersInjector, makes it accessible and caches it.
 * Later calls only invoke the cached method. An exception raised inside injectMembers is
 * unwrapped, and checked ones escape through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class WelcomeFragmentInjector {
  /**
   * Shared cache for the resolved method. It stays null after a failed lookup, so that lookup is
   * retried.
   */
  private static Method targetMethod;

  private static Class targetClass;

  public static void injectWelcomeFragmentMembers(Object object, Object object1) {
    try {
      Class targetClass = WelcomeFragmentInjector.targetClass;
      Method targetMethod = WelcomeFragmentInjector.targetMethod;
      if (targetMethod == null) {
        try {
          String str = "com.telmetia.leopard.ui.fragments.login_signup.WelcomeFragment";
          Class clazz = FunctionDelegateComparator.classForName(str);
          Class[] args = new Class[1];
          args[0] = clazz;
          Class returnType = Void.TYPE;
          // targetClass is stored before findMethod runs, so it holds the injector class even if
          // the method lookup fails.
          WelcomeFragmentInjector.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.login_signup.WelcomeFragment_MembersInjector");
          Method injectMembers = ReflectUtil.findMethod(WelcomeFragmentInjector.targetClass, "injectMembers", args, returnType);
          injectMembers.setAccessible(true);
          WelcomeFragmentInjector.targetMethod = targetMethod = injectMembers;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The receiver is object, the injector instance. object1, typed Object, is wrapped by the
        // compiler into a one-element argument array, so a null fragment still counts as one
        // argument.
        targetMethod.invoke(object, object1);
        return;
      } catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getCause();
      } catch (IllegalAccessException illegalAccessException) {
        throw illegalAccessException.getCause();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The throwable keeps its original type, because the generic cast is erased.
    throw (T) thrown;
  }
}
