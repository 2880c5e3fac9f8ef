/*
 * Forwards an equals(Object) call to the Application config class's own equals, reached by
 * reflection. The first call loads the class by name, looks up equals(Object) with a boolean
 * return, makes it accessible and caches it. Later calls reuse the cached Method. Errors from the
 * lookup or from equals itself propagate unchanged through pleaseRethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ApplicationEquals {
  private static Class targetClass;
  private static Method cachedMethod;
  
  public static boolean invokeEquals(Object target, Object param0) {
    try {
      Class currentClass = targetClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.Object")};
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.Application");
          method = ReflectUtil.findMethod(targetClass, "equals", parameterTypes, boolean.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          // A missing class is turned into an unchecked NoClassDefFoundError that carries the
          // lookup message.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // invoke returns a boxed Boolean, which the cast unboxes to the primitive result.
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
