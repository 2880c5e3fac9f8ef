package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RenameUtilInfoReporter {
  /** Owner class and method of the reflective addInfo call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  /**
   * Calls addInfo(String) on theObj through a cached Method. p0 must be a String or null, or
   * invoke throws IllegalArgumentException.
   */
  public static void addInfo(Object theObj, Object p0) {
    try {
      Class cls = cachedClass;
      java.lang.reflect.Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] parameterTypes = new Class[1];
          parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
          Class returnType = void.class;
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RenameUtil");
          meth = ReflectUtil.findMethod(cls, "addInfo", parameterTypes, returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        meth.invoke(theObj, p0);
      } catch (java.lang.reflect.InvocationTargetException e) {
        // Unwraps so callers see the exception addInfo raised.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable undeclared) {
      // Checked throwables pass through unchanged despite the missing throws clause.
      throw rethrow(undeclared);
    }
  }

  // Lets a checked throwable pass through a method that does not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
