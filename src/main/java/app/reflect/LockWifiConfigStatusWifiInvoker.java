/*
 * Calls withWifiSsidAndPassword on a lock Wi-Fi config status fragment through reflection, passing
 * an SSID and a password, and returns the fragment it yields. The Method is found on first use by
 * name, two String parameters and the fragment return type, made accessible and cached in a static
 * field. Exceptions from the target method reach the caller unwrapped through the declared throws
 * Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockWifiConfigStatusWifiInvoker {
    /**
     * Fragment class found on the first successful lookup.
     */
    private static Class loadedClass;
    private static Method cachedMethod;

    /**
     * The SSID and password are typed Object here; invoke throws IllegalArgumentException if
     * either is not a String or null.
     */
    public static LockWifiConfigStatusFragment invokeWithWifiSsidAndPassword(Object lockWifiConfigStatusFragment, Object lockWifiSsid, Object lockDevicePassword) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                // Two String parameters in a row, so the lookup matches only the two-String
                // overload.
                Class[] params = new Class[2];
                // Even java.lang.String is resolved through classForName, which keeps all lookups
                // on one path.
                params[0] = FunctionDelegateComparator.classForName("java.lang.String");
                params[1] = FunctionDelegateComparator.classForName("java.lang.String");
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment");
                Class classLockWifiConfigStatusFragment = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment");
                loadedClass = classLockWifiConfigStatusFragment;
                method = ReflectUtil.findMethod(classLockWifiConfigStatusFragment, "withWifiSsidAndPassword", params, returnType);
                method.setAccessible(true);
                // Cached only after every step has succeeded, so a failed first call leaves the
                // next call to retry.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            // The order matters: the SSID goes to the first String parameter and the password to
            // the second, and swapping the arguments would not be detected.
            return (LockWifiConfigStatusFragment) method.invoke(lockWifiConfigStatusFragment, lockWifiSsid, lockDevicePassword);
        } catch (InvocationTargetException e) {
            // Rethrows the exception raised inside withWifiSsidAndPassword in place of the
            // wrapper.
            Throwable cause = e.getCause();
            throw cause;
        } catch (IllegalAccessException e) {
            Throwable cause = e.getCause();
            throw cause;
        }
    }

}
