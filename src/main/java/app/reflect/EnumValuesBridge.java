/*
 * Returns the CompressionMode enum constants by reflectively invoking the static values() method,
 * and caches the Method after the first lookup. Failures come out with their original type through
 * the undeclared rethrow helper.
 */
package app.reflect;

import ch.qos.logback.core.rolling.helper.CompressionMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EnumValuesBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls the static {@code values()} of the enum.
   */
  public static CompressionMode[] getValues() {
    try {
      Class cls = cachedClass;
      Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] paramTypes = new Class[] {
          };
          // The return type is loaded through the JVM binary name of a CompressionMode array,
          // which is the form Class.forName uses for array classes.
          Class returnType = FunctionDelegateComparator.classForName("[Lch.qos.logback.core.rolling.helper.CompressionMode;");
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.CompressionMode");
          meth = ReflectUtil.findMethod(
            cls,
            "values",
            paramTypes,
            returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // values() is static, so Method.invoke ignores the receiver; passing cachedClass instead
        // of null changes nothing. The empty array supplies zero arguments, and enum values()
        // returns a fresh array on each call.
        return (CompressionMode[])meth.invoke(cachedClass, new Object[] {});
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so the caught throwable, checked or not, propagates
    // unchanged.
    throw (T) thrown;
  }
}
