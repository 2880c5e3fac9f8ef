/*
 * Returns a Cognito object's hash code by invoking that class's no-argument hashCode reflectively.
 * The first call loads the class and looks up the method. The Method is made accessible and
 * cached, so later calls go straight to invoke. Exceptions are unwrapped from the reflection layer
 * and rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CognitoHashCode {
  private static Class targetClass;
  private static Method cachedMethod;
  
  public static int invokeHashCode(Object target) {
    try {
      Class currentClass = targetClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.config.Cognito");
          // The empty parameter array and int.class pin the lookup to the int hashCode()
          // signature.
          method = ReflectUtil.findMethod(targetClass, "hashCode", new Class[]{}, int.class);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // invoke boxes the int, and the Integer cast unboxes it.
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
