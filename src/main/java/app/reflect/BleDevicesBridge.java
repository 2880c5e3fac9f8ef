/*
 * Calls a static getBleDevicesFromBridge(String) on BridgeApiService through reflection and
 * returns the Single of ScannedDevices it produces. The method is resolved on the first call and
 * cached in static fields, so only that call pays for class loading and lookup.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls the static BridgeApiService.getBleDevicesFromBridge(String) through reflection.
public class BleDevicesBridge {

  private static Class targetClass;
  private static Method targetMethod;

  /**
   * target is typed as Object but must be a String or null for the reflective call; any other type
   * makes invoke throw IllegalArgumentException, which passes out through rethrow.
   */
  public static Single<com.telmetia.leopard.model.bridge.ScannedDevices> bleDevices(java.lang.Object target) {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.bridge.commission.service.BridgeApiService");
                meth = ReflectUtil.findMethod(clz, "getBleDevicesFromBridge", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        final Object[] args = new Object[]{target};

        try {
            Object result = meth.invoke(clz, args);
            return (Single<com.telmetia.leopard.model.bridge.ScannedDevices>) result;
        } catch (final InvocationTargetException ex) {
            // Unwrapping the InvocationTargetException lets callers catch the exception the
            // service method itself threw.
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
