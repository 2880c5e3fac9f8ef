/*
 * Calls stop on a logback PatternLayoutEncoder receiver by reflection. The first call resolves the
 * encoder class and its no-argument, void stop method by name, and the accessible Method is cached
 * for later calls. Exceptions from stop reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StopInvoker {

  private static Class<?> targetClass;
  private static Method targetMethod;

  public static void stop(Object receiver) {
    try {
      Class<?> targetClass = StopInvoker.targetClass;
      Method targetMethod = StopInvoker.targetMethod;
      if (targetMethod == null) {
        try {
          Class<?>[] targetParamType2 = new Class<?>[0];
          Class<?> targetReturnType = void.class;
          // The lookup runs once, and afterwards every call reuses the cached Method whatever the
          // runtime class of the receiver.
          targetMethod = ReflectUtil.findMethod(StopInvoker.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.encoder.PatternLayoutEncoder"), "stop", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          StopInvoker.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          // A missing logback class becomes a NoClassDefFoundError carrying the same message.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object targetArg1 = receiver;
        Object[] targetArg2 = new Object[0];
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
