package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the one-argument addWarn(String). WarnThrowableReporter handles the (String, Throwable)
 * overload on the same class with its own cache.
 */
public class RenameUtilWarnReporter {
  /** Owner class and method of the reflective addWarn(String) call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  public static void addWarn(Object theObj, Object p0) {
    try {
      Class cls = cachedClass;
      java.lang.reflect.Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] parameterTypes = new Class[1];
          parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
          Class returnType = void.class;
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RenameUtil");
          // The parameter list decides which addWarn overload is resolved. Changing it picks a
          // different method.
          meth = ReflectUtil.findMethod(cls, "addWarn", parameterTypes, returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // p0 must be a String or null, or invoke throws IllegalArgumentException.
        meth.invoke(theObj, p0);
      } catch (java.lang.reflect.InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Lets a checked throwable pass through a method that does not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
