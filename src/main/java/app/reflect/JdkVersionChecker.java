/*
 * Asks logback's EnvUtil.isJDK7OrHigher through reflection and returns its answer as a primitive
 * boolean. The class and Method are resolved on the first call and kept in static fields. A
 * missing class during lookup, or an exception from the target, leaves through rethrow without
 * being declared.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class JdkVersionChecker {
  /** Owner class and method of the reflective isJDK7OrHigher call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  public static boolean isJDK7OrHigher() {
    try {
      Class cls = cachedClass;
      java.lang.reflect.Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] parameterTypes = new Class[0];
          Class returnType = boolean.class;
          // The class is cached before findMethod is tried. A failed method lookup therefore
          // leaves cachedMethod null, and the lookup runs again next time.
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.EnvUtil");
          meth = ReflectUtil.findMethod(cls, "isJDK7OrHigher", parameterTypes, returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      Boolean ret = null;
      try {
        Object[] actualArgs = new Object[0];
        // The target is static, so invoke ignores cls. The empty argument array matches the
        // zero-parameter signature.
        ret = (Boolean)meth.invoke(cls, actualArgs);
      } catch (java.lang.reflect.InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
      // invoke boxes the boolean result, and it is unboxed here.
      return ret.booleanValue();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Lets a checked throwable pass through a method that does not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site and the cast is erased, so the original
    // throwable is thrown unchanged. The RuntimeException return type only lets callers write
    // throw rethrow(...).
    throw (T) thrown;
  }
}
