/*
 * Returns a UrlContainer object's hash code by invoking the class's own no-argument hashCode
 * reflectively. The class is loaded and the method is looked up only on the first call. The Method
 * is then cached in static fields for later calls. Failures inside hashCode reach the caller as
 * their original exception.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class UrlContainerHashCode {
  private static Class targetClass;
  private static Method cachedMethod;
  
  public static int invokeHashCode(Object target) {
    try {
      Class currentClass = targetClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.UrlContainer");
          // The empty parameter array and int.class together select the int hashCode() method.
          method = ReflectUtil.findMethod(targetClass, "hashCode", new Class[]{}, int.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The result arrives boxed as an Integer and is unboxed to int.
        return (Integer)method.invoke(target);
      } catch (InvocationTargetException ex) {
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
