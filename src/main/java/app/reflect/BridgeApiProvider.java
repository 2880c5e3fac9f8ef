/*
 * Gets the bridge API object by reflectively calling the static no-argument getApi method of a
 * service class. The resolved class and method are cached in static fields, so the lookup runs
 * only once it has succeeded.
 */
package app.reflect;

import com.telmetia.leopard.api.bridge.commission.retrofit_api.BridgeApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BridgeApiProvider {

    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Failures are not wrapped: the method declares throws Throwable, so callers must handle or
     * declare whatever the lookup or the getter throws.
     */
    public static BridgeApi getBridgeApi() throws Throwable {
        Class c = targetClass;
        Method m = targetMethod;
        if (m == null) {
            try {
                Class[] mParameterTypes = {
                };
                Class mReturnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.bridge.commission.retrofit_api.BridgeApi");
                targetClass = c = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.bridge.commission.service.BridgeApiService");
                m = ReflectUtil.findMethod(c, "getApi", mParameterTypes, mReturnType);
                m.setAccessible(true);
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object[] parameters = {
            };
            // The empty parameter array matches the empty parameter type list. The result is cast
            // to BridgeApi, so a returned object of another type fails with ClassCastException.
            return (BridgeApi)m.invoke(c, parameters);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
