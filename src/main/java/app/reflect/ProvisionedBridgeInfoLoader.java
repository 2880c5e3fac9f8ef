/*
 * Requests provisioned bridge information for a bridge id by reflectively calling
 * getProvisionedBridgeInfoRx(String) and returning the resulting Single of MDNSBridge. The Method
 * is found and made accessible once, then cached. Target exceptions are unwrapped and all failures
 * are rethrown undeclared.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ProvisionedBridgeInfoLoader {
    private static Class targetClass;
    /**
     * Null until a complete lookup succeeds, so any lookup failure is retried on the next call.
     */
    private static Method cachedMethod;

    public static Single<com.telmetia.leopard.model.bridge.MDNSBridge> getProvisionedBridgeInfo(Object bridgeId) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                    // Only the raw Single class is checked at lookup, so the MDNSBridge element
                    // type is not verified here.
                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Single");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.bridge.commission.service.BridgeApiService");
                    method = ReflectUtil.findMethod(
                            targetClass, "getProvisionedBridgeInfoRx", paramTypes,
                            returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast is unchecked because of type erasure. A wrong element type would only
                // show up later, where values are used as MDNSBridge.
                return (Single<com.telmetia.leopard.model.bridge.MDNSBridge>) method.invoke(targetClass, new Object[]{bridgeId});
            } catch (InvocationTargetException e) {
                // Rethrows the callee's exception itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Lookup failures and callee exceptions both leave here without being declared.
            throw sneakyThrow(e);
        }
    }
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
