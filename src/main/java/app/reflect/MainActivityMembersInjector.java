/*
 * Calls injectMembers on a MainActivity_MembersInjector receiver through reflection and passes the
 * MainActivity instance to be injected. The first call resolves the method by name, a single
 * MainActivity parameter and a void return, and caches it in a static field. A receiver built by
 * MainActivityInjectorFactory fits this call. Exceptions thrown during injection are rethrown
 * unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MainActivityMembersInjector {

  private static Class<?> targetClass;
  private static Method targetMethod;

  public static void injectMembers(Object receiver, Object mainActivity) {
    try {
      Class<?> targetClass = MainActivityMembersInjector.targetClass;
      Method targetMethod = MainActivityMembersInjector.targetMethod;
      if (targetMethod == null) {
        try {
          Class<?>[] targetParamType2 = new Class<?>[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.MainActivity")};
          Class<?> targetReturnType = void.class;
          // The class assignment happens before findMethod, so targetClass is set even if the
          // method lookup then fails.
          targetMethod = ReflectUtil.findMethod(MainActivityMembersInjector.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.MainActivity_MembersInjector"), "injectMembers", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          MainActivityMembersInjector.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object targetArg1 = receiver;
        Object targetArg2 = mainActivity;
        targetMethod.invoke(targetArg1, targetArg2);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
