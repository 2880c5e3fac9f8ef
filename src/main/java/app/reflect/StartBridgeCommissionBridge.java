/*
 * Starts bridge commissioning by reflectively calling a static startBridgeCommissionRx(String,
 * Payload0) on BridgeApiService and returning its Completable. The service class, the Payload0
 * class and the method are resolved by name on the first call and cached in static fields; later
 * calls only build the two-element argument array and invoke.
 */
package app.reflect;

import io.reactivex.Completable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls the static BridgeApiService.startBridgeCommissionRx(String, Payload0) through reflection.
public class StartBridgeCommissionBridge {

  private static Class targetClass;
  private static Method targetMethod;

  /**
   * target must be a String or null and object a Payload0 or null, in that order; other types make
   * invoke throw IllegalArgumentException, passed on by rethrow.
   */
  public static Completable startBridgeCommission(java.lang.Object target, java.lang.Object object) throws NoSuchMethodException {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.factory.Payload0")};
                Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Completable");
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.bridge.commission.service.BridgeApiService");
                meth = ReflectUtil.findMethod(clz, "startBridgeCommissionRx", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        final Object[] args = new Object[]{target, object};

        try {
            Object result = meth.invoke(clz, args);
            return (Completable) result;
        } catch (final InvocationTargetException ex) {
            // The service method's own exception is unwrapped so callers see it directly.
            throw ex.getCause();
        } catch (final IllegalAccessException ex) {
            throw ex.getCause();
        }
      } catch (Throwable undeclared) {
          throw rethrow(undeclared);
      }
    }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
  }
}
