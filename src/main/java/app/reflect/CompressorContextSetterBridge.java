/*
 * Sets a Context on a Compressor object by calling its setContext method reflectively, caching the
 * resolved Method across calls. This bridge catches every throwable and rethrows it undeclared.
 * Callers therefore need no throws clause and still receive the original exception type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CompressorContextSetterBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code setContext(...)} on the given instance.
   */
  public static void setContext(Object instance, Object arg1) {
    try {
      Class cls = cachedClass;
      Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] paramTypes = new Class[] {
            FunctionDelegateComparator.classForName("ch.qos.logback.core.Context"),
          };
          Class returnType = void.class;
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.Compressor");
          meth = ReflectUtil.findMethod(
            cls,
            "setContext",
            paramTypes,
            returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        meth.invoke(instance, arg1);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable undeclared) {
      // This catch also takes the NoClassDefFoundError built above and the unwrapped target
      // exception, and passes each one along unchanged.
      throw rethrow(undeclared);
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so no check happens at runtime and the original throwable leaves
    // as-is. The RuntimeException return type lets callers write throw rethrow(x), so the compiler
    // treats that path as ending.
    throw (T) thrown;
  }
}
