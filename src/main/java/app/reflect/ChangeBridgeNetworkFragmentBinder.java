/*
 * Invokes withBridgeDevice(WebBridge) on a ChangeBridgeNetworkFragment through reflection and
 * returns the result as a ChangeBridgeNetworkFragment. The Method is searched for only while the
 * static cache is null, using the WebBridge parameter type and the fragment type as the expected
 * return type.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangeBridgeNetworkFragmentBinder {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static ChangeBridgeNetworkFragment withBridgeDevice(Object changeBridgeNetworkFragment, Object webBridge)
            throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.WebBridge")};

                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment");

                clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment");
                method = ReflectUtil.findMethod(clazz, "withBridgeDevice",paramTypes,returnType);
                method.setAccessible(true);
                // Caching happens after setAccessible, so a lookup that throws leaves the cache
                // empty and the next call retries.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // A null result passes the cast as null; any other value must be a
            // ChangeBridgeNetworkFragment or the cast throws ClassCastException.
            return (ChangeBridgeNetworkFragment) method.invoke(changeBridgeNetworkFragment, webBridge);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
