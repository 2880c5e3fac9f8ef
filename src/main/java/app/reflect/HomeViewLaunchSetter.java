/*
 * Sets the canShowDefaultHomeViewOnLaunch flag on a GlobalState receiver by calling its setter
 * through reflection. The first call resolves the setter by name, taking one boolean and returning
 * void, and keeps it in a static field for reuse. Checked and unchecked exceptions alike are
 * rethrown to the caller without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomeViewLaunchSetter {

  private static Class<?> targetClass;
  private static Method targetMethod;

  public static void setCanShowDefaultHomeViewOnLaunch(Object receiver, boolean canShow) {
    try {
      Class<?> targetClass = HomeViewLaunchSetter.targetClass;
      Method targetMethod = HomeViewLaunchSetter.targetMethod;
      if (targetMethod == null) {
        try {
          Class<?>[] targetParamType2 = new Class<?>[]{boolean.class};
          Class<?> targetReturnType = void.class;
          targetMethod = ReflectUtil.findMethod(HomeViewLaunchSetter.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.GlobalState"), "setCanShowDefaultHomeViewOnLaunch", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          HomeViewLaunchSetter.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object targetArg1 = receiver;
        // Boxed to Boolean so it fits the Object argument slot, and invoke unboxes it again for
        // the boolean parameter.
        Object targetArg2 = canShow;
        targetMethod.invoke(targetArg1, targetArg2);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable throwable) {
      // Lookup errors and exceptions from the setter both land here, and sneakyThrow passes them
      // on unchanged.
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
