/*
 * Reads the maximum window size from a FixedWindowRollingPolicy by reflectively calling
 * getMaxWindowSize() and returns it as an int. The Method is looked up on the first call and
 * cached, and exceptions leave through the undeclared rethrow helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MaxWindowSizeBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code getMaxWindowSize()} on the given instance.
   */
  public static int getMaxWindowSize(Object instance) {
    try {
      Class cls = cachedClass;
      Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] paramTypes = new Class[] {
          };
          // int.class is the primitive class, which is the reflective return type of a method
          // declared to return int; it is distinct from Integer.class.
          Class returnType = int.class;
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.FixedWindowRollingPolicy");
          meth = ReflectUtil.findMethod(
            cls,
            "getMaxWindowSize",
            paramTypes,
            returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        // Method.invoke boxes the primitive return into an Integer, and the cast plus unboxing
        // turn it back into int.
        return (Integer)meth.invoke(instance);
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
    throw (T) thrown;
  }
}
