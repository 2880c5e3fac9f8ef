/*
 * Fetches a commissioning status by reflectively calling a static getCommissioningStatus(String)
 * on BridgeApiService and returning the raw Single it gives back. Lookup of the service class and
 * method happens on the first call and is cached in static fields for later calls. Errors thrown
 * by the service method reach the caller as thrown.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls the static BridgeApiService.getCommissioningStatus(String) through reflection.
public class CommissioningStatusBridge {

  private static Class targetClass;
  private static Method targetMethod;

  public static Single commissioningStatus(java.lang.Object bridgeIdentifier) {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        // Only a null cached method triggers the lookup; targetMethod is assigned only after a
        // successful lookup and never cleared, so the first resolved method serves every later
        // call.
        if (meth == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.bridge.commission.service.BridgeApiService");
                meth = ReflectUtil.findMethod(clz, "getCommissioningStatus", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        final Object[] args = new Object[]{bridgeIdentifier};

        try {
            Object result = meth.invoke(clz, args);
            // The Single is returned raw, so callers carry the unchecked element type.
            return (Single) result;
        } catch (final InvocationTargetException ex) {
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
