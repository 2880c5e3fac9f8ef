/*
 * Computes a PayloadService object's hash code by invoking that class's no-argument hashCode via
 * reflection. The lookup by name and signature runs only while the Method cache is null. The
 * resolved Method is then reused by later calls. Exceptions from hashCode are unwrapped and
 * rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PayloadServiceHashCode {
  private static Class targetClass;
  private static Method cachedMethod;
  
  public static int invokeHashCode(Object target) {
    try {
      Class currentClass = targetClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.PayloadService");
          // The empty parameter array selects hashCode(), and int.class requires the int return.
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
    // T is erased, so this cast never fails at run time and checked exceptions escape undeclared.
    throw (T) thrown;
  }
}
