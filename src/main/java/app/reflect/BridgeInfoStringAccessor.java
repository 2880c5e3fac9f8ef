/*
 * Fetches a string resource through the getString(int) method of BridgeInformationFragment,
 * invoked reflectively on the given instance and cached after the first lookup. The result is cast
 * to String, and any Throwable is rethrown undeclared, so the signature carries no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BridgeInfoStringAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static String getString(Object bridgeDeviceInformationFragment, int resId) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = {int.class};

                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                    method = ReflectUtil.findMethod(clazz, "getString", paramTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // A null result from the target passes through the cast unchanged; a non-String
                // result would fail here with ClassCastException.
                return (String) method.invoke(bridgeDeviceInformationFragment, resId);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // The original Throwable, not a wrapper around it, reaches the caller.
            throw rethrow(e);
        }
    }

    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
