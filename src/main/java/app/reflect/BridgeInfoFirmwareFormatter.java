/*
 * Calls the no-argument, void formatFirmware method of BridgeInformationFragment on a given
 * instance through reflection. The Method is resolved once and kept in static fields for later
 * calls. A missing class becomes NoClassDefFoundError, and exceptions thrown by the target reach
 * the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BridgeInfoFirmwareFormatter {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void formatFirmware(Object bridgeDeviceInformationFragment)
            throws Throwable {
        // The cached Method is copied into a local, so the rest of the call works on one value
        // even if the static field is written meanwhile.
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = {};

                Class<Void> returnType = Void.TYPE;

                clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                method = ReflectUtil.findMethod(clazz, "formatFirmware", paramTypes, returnType);
                method.setAccessible(true);
                // The cache is filled only after setAccessible succeeds, so a failed lookup leaves
                // it null and the next call tries again.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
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
    }
}
