/*
 * Returns the hash code of an ApplicationIdentifierContainer object by invoking that class's
 * hashCode reflectively. The lookup by class name and method signature happens only while the
 * Method cache is null. Once it is stored, every call reuses it. Failures inside hashCode reach
 * the caller as their original exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ApplicationIdentifierContainerHashCode {
  private static Class targetClass;
  private static Method cachedMethod;
  
  public static int invokeHashCode(Object target) {
    try {
      Class currentClass = targetClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.ApplicationIdentifierContainer");
          // The lookup matches the no-argument hashCode that returns int.
          method = ReflectUtil.findMethod(targetClass, "hashCode", new Class[]{}, int.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        return (Integer)method.invoke(target);
      } catch (InvocationTargetException ex) {
        // InvocationTargetException only wraps what hashCode threw, so its cause is rethrown
        // instead.
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) {
      throw pleaseRethrow(ex);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException pleaseRethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
