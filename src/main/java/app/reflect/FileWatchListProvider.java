package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection proxy for calling getCopyOfFileWatchList() on the target.
 */
public class FileWatchListProvider {

  // Will initialize both cachedClass and cachedMethod to null at class load
  private static Class cachedClass;
  private static Method cachedMethod;

  /**
   * Proxies a call to target.getCopyOfFileWatchList()
   * @return The List as returned by getCopyOfFileWatchList(). 
   * @throws Throwable if the corresponding getCopyOfFileWatchList() 
   * method throws it.
   * 
   */
  public static List getFileWatchListCopy(Object target) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          Class[] paramClasses = new Class[] {};
          clazz = cachedClass
            = FunctionDelegateComparator
            .classForName("ch.qos.logback.core.joran.spi.ConfigurationWatchList");
          // The return type is List. The result is handed back raw, without element types.
          method
            = ReflectUtil.findMethod(clazz, "getCopyOfFileWatchList", paramClasses, 
              FunctionDelegateComparator.classForName("java.util.List"));
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // Whatever getCopyOfFileWatchList returns, null included, reaches the caller unchanged.
        return (List) method.invoke(target);
      } catch (InvocationTargetException e) {
        // Unwrapped so the caller sees the target's own exception.
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable t) {
      // sneakyThrow never returns; the throw only satisfies the compiler.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
