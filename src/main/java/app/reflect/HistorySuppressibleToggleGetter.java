/*
 * Returns the getShowHistorySuppressibleEvents flag of a FeatureToggles receiver, read through
 * reflection. The first call finds the method by name, with no parameters and a java.lang.Boolean
 * return type, makes it accessible and caches it; later calls invoke the cached Method directly. A
 * throwable raised by the getter or by the lookup reaches the caller as thrown, with no wrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HistorySuppressibleToggleGetter {

  private static Class<?> targetClass;
  private static Method targetMethod;

  public static Boolean getShowHistorySuppressibleEvents(Object receiver) {
    try {
      Class<?> targetClass = HistorySuppressibleToggleGetter.targetClass;
      Method targetMethod = HistorySuppressibleToggleGetter.targetMethod;
      if (targetMethod == null) {
        try {
          Class<?>[] targetParamType2 = new Class<?>[0];
          Class<?> targetReturnType = FunctionDelegateComparator.classForName("java.lang.Boolean");
          targetMethod = ReflectUtil.findMethod(HistorySuppressibleToggleGetter.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FeatureToggles"), "getShowHistorySuppressibleEvents", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          HistorySuppressibleToggleGetter.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object targetArg1 = receiver;
        Object[] targetArg2 = new Object[0];
        // The result is cast, not unboxed, so a null from the getter comes back as null rather
        // than failing here.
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
