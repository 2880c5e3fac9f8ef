package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Forwards equals(Object) to the FirmwareService config class's own implementation through
 * reflection. The first call loads the class by name, then looks up, makes accessible and caches
 * equals(Object) with a boolean return. Later calls invoke the cached Method directly. Exceptions
 * from loading or from equals reach the caller unchanged, without being declared.
 */
public class FirmwareServiceEquals {
  private static Class targetClass;
  private static Method cachedMethod;
  
  public static boolean invokeEquals(Object target, Object param0) {
    try {
      Class currentClass = targetClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.Object")};
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.FirmwareService");
          method = ReflectUtil.findMethod(targetClass, "equals", parameterTypes, boolean.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          // A missing class is reported as an unchecked NoClassDefFoundError that keeps the
          // original message.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The Boolean that invoke returns is unboxed to the primitive result.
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
