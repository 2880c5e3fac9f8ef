/*
 * Calls the PayloadService config class's equals(Object) by reflection and returns its result. The
 * first call loads the class by name, then finds equals(Object) returning boolean, makes it
 * accessible and caches it. Later calls reuse the cached Method. Any exception from the lookup or
 * from equals is passed on unchecked through pleaseRethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PayloadServiceEquals {
  private static Class targetClass;
  private static Method cachedMethod;
  
  public static boolean invokeEquals(Object target, Object param0) {
    try {
      Class currentClass = targetClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.Object")};
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.PayloadService");
          method = ReflectUtil.findMethod(targetClass, "equals", parameterTypes, boolean.class);
          method.setAccessible(true);
          // Storing the Method after setAccessible means later calls skip both the lookup and the
          // access change.
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        return (Boolean)method.invoke(target, param0);
      } catch (InvocationTargetException ex) {
        // Rethrows the exception raised inside equals rather than the reflection wrapper.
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
