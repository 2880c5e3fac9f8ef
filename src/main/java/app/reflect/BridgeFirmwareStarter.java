/*
 * Calls startBridgeEarlyFirmwareRx(String, String) through reflection and returns the Completable
 * it produces. The lookup runs once and the accessible Method is cached in a static field. On
 * later calls only invoke runs. The caller gets the target's own exceptions unwrapped, and lookup
 * errors arrive as undeclared throwables through sneakyThrow.
 */
package app.reflect;

import io.reactivex.Completable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BridgeFirmwareStarter {
    private static Class targetClass;
    /**
     * Stays null if any lookup step throws, so the whole lookup is repeated on the next call.
     */
    private static Method cachedMethod;

    public static Completable startBridgeEarlyFirmware(Object firmwareVersion, Object commissionId) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Two String parameters, matched in order to the arguments passed at invoke:
                    // firmwareVersion first, commissionId second.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String"),
                            FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = FunctionDelegateComparator.classForName("io.reactivex.Completable");
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.bridge.commission.service.BridgeApiService");
                    method = ReflectUtil.findMethod(
                            targetClass, "startBridgeEarlyFirmwareRx", paramTypes,
                            returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The class object stands as receiver. This works for a static method because
                // invoke ignores the receiver then.
                return (Completable) method.invoke(targetClass, new Object[]{firmwareVersion, commissionId});
            } catch (InvocationTargetException e) {
                // Rethrowing the cause hides the reflection layer from callers.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
