/*
 * Passes an Android Configuration to updateConfig on a StringResourceProvider receiver through
 * reflection. On the first call the provider class, the Configuration parameter type and the void
 * method are resolved by name, and the Method is cached in a static field. Later calls only invoke
 * the cached Method. Exceptions from updateConfig propagate to the caller unwrapped, without being
 * declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StringResourceUpdater {

  private static Class<?> targetClass;
  private static Method targetMethod;

  public static void updateConfig(Object receiver, Object configuration) {
    try {
      Class<?> targetClass = StringResourceUpdater.targetClass;
      Method targetMethod = StringResourceUpdater.targetMethod;
      if (targetMethod == null) {
        try {
          Class<?>[] targetParamType2 = new Class<?>[]{FunctionDelegateComparator.classForName("android.content.res.Configuration")};
          Class<?> targetReturnType = void.class;
          targetMethod = ReflectUtil.findMethod(StringResourceUpdater.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.StringResourceProvider"), "updateConfig", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          StringResourceUpdater.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object targetArg1 = receiver;
        Object targetArg2 = configuration;
        // A configuration argument of the wrong type makes invoke throw IllegalArgumentException,
        // which the outer catch rethrows unchanged.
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
