/*
 * Calls the no-argument finish method on a RefreshActivity receiver through reflection. On the
 * first call the method is looked up from RefreshActivity by name with a void return, made
 * accessible and cached in a static field. Anything the call throws is rethrown to the caller as
 * is, without a checked declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RefreshActivityFinisher {

  private static Class<?> targetClass;
  private static Method targetMethod;

  public static void finish(Object receiver) {
    try {
      Class<?> targetClass = RefreshActivityFinisher.targetClass;
      Method targetMethod = RefreshActivityFinisher.targetMethod;
      if (targetMethod == null) {
        try {
          Class<?>[] targetParamType2 = new Class<?>[0];
          Class<?> targetReturnType = void.class;
          targetMethod = ReflectUtil.findMethod(RefreshActivityFinisher.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.activities.RefreshActivity"), "finish", targetParamType2, targetReturnType);
          targetMethod.setAccessible(true);
          RefreshActivityFinisher.targetMethod = targetMethod;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        Object targetArg1 = receiver;
        // An empty array passes no arguments, which matches the empty parameter list used in the
        // lookup.
        Object[] targetArg2 = new Object[0];
        // A receiver that is not an instance of the method's declaring class makes invoke throw
        // IllegalArgumentException, which reaches the caller through sneakyThrow.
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
