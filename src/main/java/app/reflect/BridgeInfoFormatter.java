/*
 * Reflectively runs the void, no-argument formatBridgeInformation method of
 * BridgeInformationFragment on a given instance, caching the resolved Method in static fields.
 * This variant does not declare throws Throwable. Instead it catches every Throwable and passes it
 * to rethrow, so callers need no throws clause yet still receive the original exception type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BridgeInfoFormatter {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void formatBridgeInformation(Object bridgeDeviceInformationFragment) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = {};

                    Class<Void> returnType = Void.TYPE;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                    method = ReflectUtil.findMethod(clazz, "formatBridgeInformation",paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Only the message of the ClassNotFoundException is kept; the new error
                    // carries no cause.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(bridgeDeviceInformationFragment);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check happens at run time. At the call site
        // T is inferred as RuntimeException, which lets any checked Throwable escape without being
        // declared.
        throw (T) thrown;
    }
}
