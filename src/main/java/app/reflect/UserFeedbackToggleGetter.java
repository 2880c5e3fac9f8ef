/*
 * Reads the getUserFeedback toggle from a FeatureToggles receiver through reflection and returns
 * it as a Boolean. The first call resolves the no-argument getter, with a java.lang.Boolean return
 * type, by name, makes it accessible and caches it in a static field. Exceptions thrown by the
 * getter are unwrapped from InvocationTargetException and rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class UserFeedbackToggleGetter {

  private static Class<?> targetClass;
  /**
   * Holds the resolved getter once the first lookup has finished. While it is null, the next call
   * performs the lookup.
   */
  private static Method targetMethod;

  public static Boolean getUserFeedback(Object receiver) {
    try {
      Class<?> targetClass = UserFeedbackToggleGetter.targetClass;
      Method targetMethod = UserFeedbackToggleGetter.targetMethod;
      if (targetMethod == null) {
        try {
          Class<?>[] targetParamType2 = new Class<?>[0];
          Class<?> targetReturnType = FunctionDelegateComparator.classForName("java.lang.Boolean");
          targetMethod = ReflectUtil.findMethod(UserFeedbackToggleGetter.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FeatureToggles"), "getUserFeedback", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          UserFeedbackToggleGetter.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object targetArg1 = receiver;
        Object[] targetArg2 = new Object[0];
        // Method.invoke returns the getter's result as an Object, and the cast narrows it to
        // Boolean, so a null result is returned as null.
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
