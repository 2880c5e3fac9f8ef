package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Forwards addError(String) reflectively; the Method is cached in static fields after the first
 * successful lookup.
 */
public class FixedWindowRollingPolicyErrorAdderBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code addError(String)} on the given instance.
   */
  public static void addError(Object instance, Object arg1) {
    try {
      Class cls = cachedClass;
      Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] paramTypes = new Class[] {
            FunctionDelegateComparator.classForName("java.lang.String"),
          };
          Class returnType = void.class;
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.FixedWindowRollingPolicy");
          meth = ReflectUtil.findMethod(
            cls,
            "addError",
            paramTypes,
            returnType);
          // setAccessible lets the call go through even when the target method is not public.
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
      // This method declares no checked exceptions, yet any Throwable, checked ones included, can
      // escape through rethrow.
      throw rethrow(undeclared);
    }
  }

  /**
   * Throws the given throwable without declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
