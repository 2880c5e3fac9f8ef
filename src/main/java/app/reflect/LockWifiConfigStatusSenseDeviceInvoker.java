/*
 * Calls withSenseDevice on a lock Wi-Fi config status fragment through reflection and returns the
 * fragment it yields. The first call resolves the parameter class, the return type and the
 * declaring class by name, finds the matching method, makes it accessible and stores it in a
 * static field. Later calls reuse that Method, and exceptions thrown by withSenseDevice reach the
 * caller unwrapped through the declared throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockWifiConfigStatusSenseDeviceInvoker {
    /**
     * Fragment class that declares withSenseDevice.
     */
    private static Class loadedClass;
    private static Method cachedMethod;

    /**
     * Both parameters are typed Object; invoke rejects a receiver that is not the fragment, or an
     * argument that is not the device type, with IllegalArgumentException.
     */
    public static LockWifiConfigStatusFragment invokeWithSenseDevice(Object lockWifiConfigStatusFragment, Object senseDevice) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] params = new Class[1];
                // The device class is resolved by name on the first call, so it must be loadable
                // then.
                params[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice");
                // The return type is part of the match, so only a withSenseDevice that returns the
                // fragment type is accepted.
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment");
                Class classLockWifiConfigStatusFragment = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment");
                loadedClass = classLockWifiConfigStatusFragment;
                method = ReflectUtil.findMethod(classLockWifiConfigStatusFragment, "withSenseDevice", params, returnType);
                method.setAccessible(true);
                // Filled once the lookup and setAccessible succeed; until then each call repeats
                // them.
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // Reports a missing class as an unchecked error with the original message.
                NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                throw noClassDefFoundError;
            }
        }
        try {
            // The cast matches the return type the lookup required; the result is whatever
            // withSenseDevice returns.
            return (LockWifiConfigStatusFragment) method.invoke(lockWifiConfigStatusFragment, senseDevice);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by withSenseDevice.
            Throwable cause = e.getCause();
            throw cause;
        } catch (IllegalAccessException e) {
            Throwable cause = e.getCause();
            throw cause;
        }
    }

}
