/*
 * Calls setCleanHistoryOnStart(boolean) reflectively on the given receiver. The method is resolved
 * through ReflectUtil.findMethod, with a void return type, on a class loaded by name. The Method
 * is cached in a static field once setAccessible succeeds, and later calls skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CleanHistoryBridge {
  private static Class clazz;
  private static Method method;

  public static void invokeSetCleanHistoryOnStart(Object receiver, boolean cleanHistoryOnStart) {
    try {
      Class clazz = CleanHistoryBridge.clazz;
      Method method = CleanHistoryBridge.method;
      if (method == null) {
        try {
          Class[] parameterTypes = new Class[]{Boolean.TYPE};
          Class returnType = Void.TYPE;
          method = ReflectUtil.findMethod(CleanHistoryBridge.clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25"), "setCleanHistoryOnStart", parameterTypes, returnType);
          method.setAccessible(true);
          CleanHistoryBridge.method = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The boolean is boxed to Boolean here and unboxed again by invoke. A null receiver makes
        // invoke throw NullPointerException, and a receiver that is not an instance of the loaded
        // class makes it throw IllegalArgumentException.
        method.invoke(receiver, cleanHistoryOnStart);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // Throws any throwable without it having to be declared.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
