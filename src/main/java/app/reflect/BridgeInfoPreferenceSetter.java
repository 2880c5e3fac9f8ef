/*
 * Reflectively invokes setPreferenceSummary(int, String) on a BridgeInformationFragment, looking
 * up the Method on the first call and caching it statically. The preference id is boxed for invoke
 * and unboxed back to int. The summary must be a String or null at run time, or invoke rejects it
 * with IllegalArgumentException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BridgeInfoPreferenceSetter {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setPreferenceSummary(Object bridgeDeviceInformationFragment, int preferenceId, Object summary)
            throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        // A null cache means no lookup has yet succeeded; once it is set, later calls skip class
        // loading and the method search entirely.
        if (method == null) {
            try {
                Class[] paramTypes = {int.class, FunctionDelegateComparator.classForName("java.lang.String")};

                Class<Void> returnType = Void.TYPE;

                clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                method = ReflectUtil.findMethod(clazz, "setPreferenceSummary", paramTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            method.invoke(bridgeDeviceInformationFragment, preferenceId, summary);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
