package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WarnThrowableReporter {
  /** Owner class and method of the reflective addWarn(String, Throwable) call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  /**
   * Calls the addWarn(String, Throwable) overload. Its cache is separate from RenameUtilWarnReporter's
   * because each class caches exactly one Method.
   */
  public static void addWarn(Object theObj, Object p0, Object p1) {
    try {
      Class cls = cachedClass;
      java.lang.reflect.Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] parameterTypes = new Class[2];
          // These two parameter types select the two-argument overload rather than
          // addWarn(String).
          parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
          parameterTypes[1] = FunctionDelegateComparator.classForName("java.lang.Throwable");
          Class returnType = void.class;
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RenameUtil");
          meth = ReflectUtil.findMethod(cls, "addWarn", parameterTypes, returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        meth.invoke(theObj, p0, p1);
      } catch (java.lang.reflect.InvocationTargetException e) {
        // The target's own exception reaches the caller, not the reflective wrapper.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable undeclared) {
      // Rethrown as is, checked or not.
      throw rethrow(undeclared);
    }
  }

  // Lets a checked throwable pass through a method that does not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
