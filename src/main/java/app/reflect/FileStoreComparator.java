/*
 * Calls logback's static FileStoreUtil.areOnSameFileStore(File, File) through reflection and
 * returns its answer as a primitive boolean. The first call looks up the class and Method and
 * stores them in the two static fields, and later calls reuse them. Any failure, from the lookup
 * or from the target itself, leaves through rethrow without being declared.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FileStoreComparator {
  /** Owner class and method of the reflective areOnSameFileStore call, looked up once. */
  private static Class cachedClass = null;
  /**
   * A non-null value implies cachedClass is set, because the class is assigned before findMethod
   * runs. If findMethod fails, this field stays null and the next call repeats the whole lookup.
   */
  private static Method cachedMethod = null;
  public static boolean areOnSameFileStore(Object p0, Object p1) {
    try {
      Class cls = cachedClass;
      java.lang.reflect.Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] parameterTypes = new Class[2];
          parameterTypes[0] = FunctionDelegateComparator.classForName("java.io.File");
          parameterTypes[1] = FunctionDelegateComparator.classForName("java.io.File");
          Class returnType = boolean.class;
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileStoreUtil");
          meth = ReflectUtil.findMethod(cls, "areOnSameFileStore", parameterTypes, returnType);
          // Without this, invoke would throw IllegalAccessException when the target is not public.
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException e) {
          // A missing class is reported as a NoClassDefFoundError that carries the same message.
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      Boolean ret = null;
      try {
        Object[] actualArgs = new Object[2];
        actualArgs[0] = p0;
        actualArgs[1] = p1;
        // For a static method, invoke ignores its first argument, so passing cls works. The two
        // Files are passed in actualArgs order.
        ret = (Boolean)meth.invoke(cls, actualArgs);
      } catch (java.lang.reflect.InvocationTargetException e) {
        // The reflection wrapper is stripped, so the caller sees the target's own exception.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
      return ret.booleanValue();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Lets a checked throwable pass through a method that does not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
