/*
 * Reports an error message by calling addError(String), as declared on logback's
 * SiftingJoranConfiguratorBase, through reflection. The Method is found on the first call, made
 * accessible, and kept in this class's static field. Exceptions the target throws are unwrapped
 * and rethrown without being declared, so callers see the original exception type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Invokes addError(String) reflectively; the looked-up method is cached
public class ComponentErrorReporter {

  private static Class targetClass;
  /**
   * Null until the first lookup succeeds. It is assigned only after setAccessible, so a failure
   * partway through leaves it null and the next call retries.
   */
  private static Method targetMethod;

  public static void addErrorTo(Object Value, Object errorMessage) {
    try {
      Class cls = targetClass;
      Method meth = targetMethod;
      if (meth == null) {
        try {
          // errorMessage is passed in as Object, but it must be a String at run time, because
          // invoke checks it against this parameter type.
          Class<?>[] params = new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.String") };
          Class<?> returnType = void.class;
          // This is a different declaring class from SiftingAppenderBaseStatusErrorReporter's addError. Each wrapper
          // keeps its own static cache.
          cls = FunctionDelegateComparator.classForName(
              "ch.qos.logback.core.sift.SiftingJoranConfiguratorBase"
          );
          targetClass = cls;
          meth = ReflectUtil.findMethod(cls, "addError", params, returnType);
          meth.setAccessible(true);
          targetMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // If Value is not an instance of the looked-up class, invoke throws
        // IllegalArgumentException, and rethrow passes it on unchanged.
        meth.invoke(Value, errorMessage);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
