package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invokes the static {@code buildInsertSQL} method reflectively.
 */
public class SqlInsertBuilder {
  private static Class targetClass;
  private static Method cachedMethod; // Cache a reflected method instance

  /**
   * Every failure, checked or not, goes through rethrowUnchecked, so callers get the original
   * exception without a throws clause.
   */
  public static String buildInsertSql(Object arg0) {
    try {
      Method method = cachedMethod;
      // If not found in cache, look up and cache
      if (method == null) {
        try {
          Class[] paramTypes = new Class[1];
          paramTypes[0] = FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.names.DBNameResolver");
          Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.SQLBuilder");
          method = ReflectUtil.findMethod(targetClass, "buildInsertSQL", paramTypes, returnType);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }

      try {
        // buildInsertSQL is static, so invoke ignores the receiver; targetClass only fills that
        // slot.
        return (String) method.invoke(targetClass, arg0);
      } catch (InvocationTargetException e) {
        // Exception wraps an exception thrown by the reflected method itself.
        // Get that exception and throw it.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        // Exception is thrown if the method is not accessible.
        throw e.getCause();
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }

  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site and the cast is erased, so any Throwable
    // leaves unchanged. The return type only lets callers write throw; this never returns.
    throw (T) thrown;
  }

}
