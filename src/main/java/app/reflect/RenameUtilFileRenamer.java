package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RenameUtilFileRenamer {
  /** Owner class and method of the reflective renameByCopying call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  /**
   * Calls renameByCopying(String, String) on theObj. Both arguments must be Strings or null, or
   * invoke throws IllegalArgumentException.
   */
  public static void renameByCopying(Object theObj, Object p0, Object p1) {
    try {
      Class cls = cachedClass;
      java.lang.reflect.Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] parameterTypes = new Class[2];
          parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
          parameterTypes[1] = FunctionDelegateComparator.classForName("java.lang.String");
          Class returnType = void.class;
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RenameUtil");
          meth = ReflectUtil.findMethod(cls, "renameByCopying", parameterTypes, returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        meth.invoke(theObj, p0, p1);
      } catch (java.lang.reflect.InvocationTargetException e) {
        // The target's own exception reaches the caller unwrapped.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable undeclared) {
      // Checked throwables leave through rethrow without wrapping, although this method declares
      // none.
      throw rethrow(undeclared);
    }
  }

  // Lets a checked throwable pass through a method that does not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
