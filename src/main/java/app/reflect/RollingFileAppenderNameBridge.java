package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getName reflectively, finding the Method on first use and caching it in static fields.
 */
public class RollingFileAppenderNameBridge {
  
  private static Class cachedClass;
  private static Method cachedMethod;
  
  /**
   * Reflectively calls {@code getName()} on the given instance.
   */
  public static String getName(Object instance) {
    try {
      Class cls = cachedClass;
      Method meth = cachedMethod;
      if (meth == null) {
        try {
          Class[] paramTypes = new Class[] {
          };
          Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
          // cachedClass is written before findMethod, so a failed lookup can leave cachedClass set
          // while cachedMethod stays null.
          cachedClass = cls = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
          meth = ReflectUtil.findMethod(
            cls,
            "getName",
            paramTypes,
            returnType);
          meth.setAccessible(true);
          cachedMethod = meth;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        return (String)meth.invoke(instance);
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable undeclared) {
      // There is no throws clause, yet checked exceptions escape through rethrow.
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
