/*
 * Calls RenameUtil's areOnDifferentVolumes(File, File) through reflection on the given object and
 * returns the boxed Boolean it produces. The class and Method are looked up on the first call and
 * cached statically. Unlike FileStoreComparator, the result is not unboxed, so a null from the
 * target reaches the caller as null. Failures pass through rethrow.
 */
package app.reflect;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class VolumeComparator {
  /** Owner class and method of the reflective areOnDifferentVolumes call, looked up once. */
  private static Class cachedClass = null;
  private static Method cachedMethod = null;
  public static Boolean areOnDifferentVolumes(Object theObj, Object p0, Object p1) {
    try {
      Class cls = cachedClass;
      java.lang.reflect.Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] parameterTypes = new Class[2];
          parameterTypes[0] = FunctionDelegateComparator.classForName("java.io.File");
          parameterTypes[1] = FunctionDelegateComparator.classForName("java.io.File");
          // The return type is the wrapper class Boolean, not boolean.class, so the lookup is for
          // a method returning the boxed type.
          Class returnType = FunctionDelegateComparator.classForName("java.lang.Boolean");
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RenameUtil");
          meth = ReflectUtil.findMethod(cls, "areOnDifferentVolumes", parameterTypes, returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      Boolean ret = null;
      try {
        // theObj is the receiver, and p0 and p1 are passed as the two File arguments in that
        // order.
        ret = (Boolean)meth.invoke(theObj, p0, p1);
      } catch (java.lang.reflect.InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
      // The Boolean is returned as is, with no unboxing, so null is possible.
      return ret;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Lets a checked throwable pass through a method that does not declare it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
