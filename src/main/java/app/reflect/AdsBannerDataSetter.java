/*
 * Calls setAdsBannerData on a GlobalState receiver through reflection and hands it an
 * AdsBannerData object. The first call resolves the GlobalState class and the method by name, then
 * caches the Method in a static field, so later calls skip the lookup. Exceptions from the target
 * or from the lookup reach the caller unwrapped and undeclared through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AdsBannerDataSetter {

  private static Class<?> targetClass;
  /**
   * Null until the first lookup completes. It is stored only after setAccessible returns, so a
   * failed lookup leaves it null and the next call tries again.
   */
  private static Method targetMethod;

  public static void setAdsBannerData(Object receiver, Object adsBannerData) {
    try {
      Class<?> targetClass = AdsBannerDataSetter.targetClass;
      Method targetMethod = AdsBannerDataSetter.targetMethod;
      if (targetMethod == null) {
        try {
          Class<?>[] targetParamType2 = new Class<?>[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.image.AdsBannerData")};
          Class<?> targetReturnType = void.class;
          targetMethod = ReflectUtil.findMethod(AdsBannerDataSetter.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.GlobalState"), "setAdsBannerData", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          AdsBannerDataSetter.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object targetArg1 = receiver;
        Object targetArg2 = adsBannerData;
        targetMethod.invoke(targetArg1, targetArg2);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective exception so the caller sees the exception thrown inside
        // setAdsBannerData itself.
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
    // The cast to T is unchecked and erased, so the original throwable propagates unchanged. The
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) throwable;
  }
}
