/*
 * Reads the getBetaUserPopup value from a FeatureToggles receiver by reflection and returns it as
 * a Boolean. The first call finds the method by name, with no parameters and a java.lang.Boolean
 * return type, and caches it in a static field for later calls. Exceptions from the getter surface
 * unwrapped through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BetaUserPopupToggleGetter {

  private static Class<?> targetClass;
  private static Method targetMethod;

  public static Boolean getBetaUserPopup(Object receiver) {
    try {
      Class<?> targetClass = BetaUserPopupToggleGetter.targetClass;
      Method targetMethod = BetaUserPopupToggleGetter.targetMethod;
      if (targetMethod == null) {
        try {
          Class<?>[] targetParamType2 = new Class<?>[0];
          Class<?> targetReturnType = FunctionDelegateComparator.classForName("java.lang.Boolean");
          targetMethod = ReflectUtil.findMethod(BetaUserPopupToggleGetter.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FeatureToggles"), "getBetaUserPopup", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          BetaUserPopupToggleGetter.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object targetArg1 = receiver;
        // An empty argument array makes the varargs call pass zero arguments, which matches the
        // no-parameter signature used in the lookup.
        Object[] targetArg2 = new Object[0];
        // A null returned by the getter passes through the cast as null, so a caller that unboxes
        // the result to boolean would get a NullPointerException.
        return (Boolean) targetMethod.invoke(targetArg1, targetArg2);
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
