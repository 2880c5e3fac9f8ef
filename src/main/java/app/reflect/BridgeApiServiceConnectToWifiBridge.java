/*
 * Calls connectToWifiRx(byte[]) on the bridge API service class by reflection and returns the
 * Completable it gives back, so callers need no compile-time link to that class. The first call
 * resolves the class and method and stores both in static fields, and later calls skip straight to
 * the invoke. Exceptions thrown by the target reach the caller unwrapped, and checked ones leave
 * undeclared through sneakyThrow.
 */
package app.reflect;

import io.reactivex.Completable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class BridgeApiServiceConnectToWifiBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static Completable connectToWifi(byte[] p0) throws NoSuchMethodException {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      // The cache check is on the method alone. The class is stored beside it because the call
      // below uses it as the receiver.
      if (method == null) {
        try {
          Class[] argClazzes = new Class[] {
              classForName("[B")
          };

          clazz = classForName("com.telmetia.leopard.api.bridge.commission.service.BridgeApiService");
          Class returnClazz = classForName("io.reactivex.Completable");
          method = ReflectUtil.findMethod(clazz, "connectToWifiRx", argClazzes, returnClazz);
          method.setAccessible(true);
          targetClass = clazz;
          targetMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        Object[] args = new Object[] { p0 };
        // Method.invoke ignores the receiver argument when the target is static, so passing the
        // cached Class has no effect in that case.
        return (Completable) method.invoke(clazz, args);
      } catch (InvocationTargetException ex) {
        // Unwrapping gives the caller the exception connectToWifiRx itself threw, not the
        // reflection wrapper.
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) { throw sneakyThrow(ex); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
