/*
 * Gets the Single returned by scanResult(Context) on the Wi-Fi manager class, called by
 * reflection. The class and method are resolved on the first call and cached in static fields. The
 * Single is returned as a raw type with no type argument, so callers must cast its items
 * themselves.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class WifiManagerScanResultBridge {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * p0 must be a Context or null. Other types make Method.invoke throw IllegalArgumentException,
   * which the outer catch rethrows.
   */
  public static Single scanResult(Object p0) {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class[] argClazzes = new Class[] {
              classForName("android.content.Context")
          };

          clazz = classForName("com.telmetia.leopard.utilities.SchlageWifiManager");
          Class returnClazz = classForName("io.reactivex.Single");
          method = ReflectUtil.findMethod(clazz, "scanResult", argClazzes, returnClazz);
          method.setAccessible(true);
          targetClass = clazz;
          targetMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        Object[] args = new Object[] { p0 };
        // The cached Class stands in as the receiver, and a static target ignores it.
        return (Single) method.invoke(clazz, args);
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) { throw sneakyThrow(ex); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
