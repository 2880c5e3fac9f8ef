/*
 * Passes a boolean to setShouldBannerAnimate on a GlobalState receiver through reflection. The
 * first call resolves GlobalState and the method by name, matching one boolean parameter and a
 * void return, and caches the Method; later calls only invoke it. Any throwable, checked or not,
 * is rethrown to the caller without being declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BannerAnimationSetter {

  private static Class<?> targetClass;
  private static Method targetMethod;

  public static void setShouldBannerAnimate(Object receiver, boolean shouldAnimate) {
    try {
      Class<?> targetClass = BannerAnimationSetter.targetClass;
      Method targetMethod = BannerAnimationSetter.targetMethod;
      if (targetMethod == null) {
        try {
          Class<?>[] targetParamType2 = new Class<?>[]{boolean.class};
          Class<?> targetReturnType = void.class;
          targetMethod = ReflectUtil.findMethod(BannerAnimationSetter.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.GlobalState"), "setShouldBannerAnimate", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          BannerAnimationSetter.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          // Turns the checked lookup failure into an Error that carries the same message, which
          // the outer catch then rethrows.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object targetArg1 = receiver;
        // Autoboxing turns shouldAnimate into a Boolean here, so true becomes Boolean.TRUE, and
        // Method.invoke unboxes it again for the primitive parameter.
        Object targetArg2 = shouldAnimate;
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
