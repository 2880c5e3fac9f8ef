/*
 * Forwards three arguments to addErrorForCollision(String, String, String) on a
 * RollingFileAppender instance through reflection. The first call loads the class, finds the
 * method with a void return, makes it accessible and caches it. Later calls reuse the cached
 * Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CollisionErrorBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code addErrorForCollision(String, String, String)} on the given instance.
   */
  public static void addErrorForCollision(Object instance, Object arg1, Object arg2, Object arg3) throws Throwable {
    Class cls = cachedClass;
    Method meth = cachedMethod;
    if (meth == null) {
      try {
        // All three parameter types are String, but the arguments are typed Object here. A
        // non-String value is only rejected at runtime, when invoke throws
        // IllegalArgumentException, and that exception is not caught in this method.
        Class[] paramTypes = new Class[] {
          FunctionDelegateComparator.classForName("java.lang.String"),
          FunctionDelegateComparator.classForName("java.lang.String"),
          FunctionDelegateComparator.classForName("java.lang.String"),
        };
        Class returnType = void.class;
        cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
        meth = ReflectUtil.findMethod(
          cls,
          "addErrorForCollision",
          paramTypes,
          returnType);
        meth.setAccessible(true);
        cachedMethod = meth;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      meth.invoke(instance, arg1, arg2, arg3);
      return;
    } catch (InvocationTargetException ex) {
      // Unwrapping the InvocationTargetException means callers see the exception
      // addErrorForCollision itself threw rather than the reflection wrapper.
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
