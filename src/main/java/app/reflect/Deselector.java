/*
 * Calls deselect through reflection on an instance of kPdqT3.bFqKV9.uise99.jNyfz6.slYZh1, passing
 * one item of type kPdqT3.bFqKV9.uise99.sbDyw0. The class and Method are looked up once and kept
 * in static fields. Every throwable, checked ones included, is rethrown unwrapped via rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class Deselector {
  private static Class targetClass;

  private static Method targetMethod;

  public static void deselect(Object target, Object item) {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      // The cached method stays null until a lookup completes, so a failed lookup is attempted
      // again on the next call.
      if (method == null) {
        try {
          Class[] parameterTypes = {FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sbDyw0")};
          Class returnType = void.class;
          clazz = targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.jNyfz6.slYZh1");
          method = ReflectUtil.findMethod(clazz,"deselect",parameterTypes,returnType);
          method.setAccessible(true);
          targetMethod = method;
        }catch(ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // Only the item is passed as an argument; the void return value is ignored.
        method.invoke(target,item);
      }catch(InvocationTargetException e) {
        throw e.getCause();
      }catch(IllegalAccessException e) {
        throw e.getCause();
      }
    }catch(Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable unchecked, without wrapping it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
