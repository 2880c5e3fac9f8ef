/*
 * Invokes BridgeInformationFragment's updateFirmwareTitleWith(String) on the given fragment
 * through reflection, looking up the Method on first use and reusing it from a static field
 * afterwards. The firmware argument is typed Object here but must be a String or null at run time,
 * because invoke checks it against the looked-up parameter type and throws
 * IllegalArgumentException otherwise.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BridgeInfoFirmwareTitleUpdater {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void updateFirmwareTitle(Object bridgeDeviceInformationFragment, Object firmware)
            throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("java.lang.String")};

                Class<Void> returnType = Void.TYPE;

                clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                method = ReflectUtil.findMethod(clazz, "updateFirmwareTitleWith", paramTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            method.invoke(bridgeDeviceInformationFragment, firmware);
        } catch (InvocationTargetException e) {
            // Unwrapping InvocationTargetException means callers see the exception the fragment
            // method itself threw rather than the reflection wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
