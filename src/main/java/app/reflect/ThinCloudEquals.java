/*
 * Forwards equals(Object) to the ThinCloud config class's own method through reflection and
 * returns the boolean it gives. On the first call the class is loaded by name, and equals(Object)
 * is found, made accessible and cached. Later calls invoke the cached Method. Errors from either
 * the lookup or equals reach the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ThinCloudEquals {
  private static Class targetClass;
  private static Method cachedMethod;
  
  public static boolean invokeEquals(Object target, Object param0) {
    try {
      Class currentClass = targetClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.Object")};
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.ThinCloud");
          method = ReflectUtil.findMethod(targetClass, "equals", parameterTypes, boolean.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          // A ClassNotFoundException is converted to an unchecked NoClassDefFoundError with the
          // same message.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // target receives the call with param0 as its argument, and the Boolean result is unboxed.
        return (Boolean)method.invoke(target, param0);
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
