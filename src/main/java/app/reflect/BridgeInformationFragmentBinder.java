/*
 * Calls withBridgeDevice(WebBridge) on a BridgeInformationFragment by reflection and returns the
 * fragment it yields, with the Method resolved on first use and held in a static field. The
 * webBridge argument must be a WebBridge instance or null at run time, and the result is cast back
 * to BridgeInformationFragment.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BridgeInformationFragmentBinder {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static BridgeInformationFragment withBridgeDevice(Object bridgeDeviceInformationFragment, Object webBridge)
            throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.WebBridge")};

                // The expected return type is loaded by name like the other types and passed to
                // the lookup together with the WebBridge parameter type.
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");

                clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                method = ReflectUtil.findMethod(clazz, "withBridgeDevice",paramTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // If any of the classes loaded here is missing at run time (the WebBridge
                // parameter, the return type or the fragment itself), the call ends with
                // NoClassDefFoundError.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            return (BridgeInformationFragment) method.invoke(bridgeDeviceInformationFragment, webBridge);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
