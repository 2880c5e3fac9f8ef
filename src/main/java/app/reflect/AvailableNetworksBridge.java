/*
 * Calls a static, parameterless getAvailableNetworksRx on BridgeApiService by reflection and
 * returns its result as a Single of AccessPoint. The first call loads the service class by name,
 * finds the method, makes it accessible and caches it, and later calls reuse the cached method.
 * Exceptions thrown by the target surface unwrapped.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls the static BridgeApiService.getAvailableNetworksRx() through reflection.
public class AvailableNetworksBridge {

  private static Class targetClass;
  private static Method targetMethod;

  public static Single<com.telmetia.leopard.model.bridge.AccessPoint> availableNetworks() {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                Class[] paramTypes = new Class[0];
                // A Class object carries no type arguments, so only the raw Single type is given
                // to the lookup and the AccessPoint element type is never checked there.
                Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.bridge.commission.service.BridgeApiService");
                meth = ReflectUtil.findMethod(clz, "getAvailableNetworksRx", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        final Object[] args = new Object[0];

        try {
            Object result = meth.invoke(clz, args);
            // The cast to the parameterised Single is unchecked, so a wrong element type would
            // only fail when an item is used downstream.
            return (Single<com.telmetia.leopard.model.bridge.AccessPoint>) result;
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
