/*
 * Reads the connect timeout as a long by calling the no-argument connectTimeout of the Wi-Fi
 * manager class through reflection. The class and method are resolved once and cached in static
 * fields, so later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class WifiManagerConnectTimeoutBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static long getConnectTimeout() throws NoSuchMethodException {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class[] argClazzes = new Class[] {
          };

          clazz = classForName("com.telmetia.leopard.utilities.SchlageWifiManager");
          // long.class is required because the target returns a primitive long.
          Class returnClazz = long.class;
          method = ReflectUtil.findMethod(clazz, "connectTimeout", argClazzes, returnClazz);
          method.setAccessible(true);
          targetClass = clazz;
          targetMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        Object[] args = new Object[] { };
        // The cached Class is passed as the receiver, which invoke ignores when the target is
        // static. invoke boxes the result in a Long, and the cast unboxes it.
        return (long) method.invoke(clazz, args);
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
