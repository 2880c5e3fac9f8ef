/*
 * Calls setPreferenceTitle(int, String) on a BridgeInformationFragment instance by reflection,
 * with the Method resolved once and kept in static fields. Failures pass straight to the caller
 * through throws Throwable: a missing class as NoClassDefFoundError, and an exception inside the
 * target as itself.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BridgeInfoPreferenceTitleSetter {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setPreferenceTitle(Object bridgeDeviceInformationFragment, int preferenceId, Object title)
            throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // These parameter types, in this order, are what the lookup searches for; invoke
                // then checks the title argument against String.
                Class[] paramTypes = {int.class, FunctionDelegateComparator.classForName("java.lang.String")};

                Class<Void> returnType = Void.TYPE;

                clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                method = ReflectUtil.findMethod(clazz, "setPreferenceTitle",paramTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            method.invoke(bridgeDeviceInformationFragment, preferenceId, title);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
