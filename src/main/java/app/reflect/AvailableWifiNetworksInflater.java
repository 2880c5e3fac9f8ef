/*
 * Creates FragmentAvailableWifiNetworksRefreshedBinding by reflectively invoking
 * inflate(LayoutInflater, ViewGroup, boolean) and returns the new binding. The class and Method
 * are found by name once and cached in static fields, and the outer catch-all routes every failure
 * through rethrow so the public method declares no checked exceptions.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAvailableWifiNetworksRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AvailableWifiNetworksInflater {
    private static Class cachedClass = null;

    private static Method cachedMethod = null;

    public static FragmentAvailableWifiNetworksRefreshedBinding inflateAvailableWifiNetworks(Object inflater, Object parent, boolean attachToRoot) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // A null cachedMethod means no lookup has finished yet; cachedClass may already be set
            // from an attempt that threw.
            if (method == null) {
                try {
                    Class clazz1 = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    Class clazz2 = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    Class clazz3 = boolean.class;
                    Class clazz4 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAvailableWifiNetworksRefreshedBinding");
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAvailableWifiNetworksRefreshedBinding");
                    cachedClass = clazz;
                    // Looked up by the name inflate with parameters LayoutInflater, ViewGroup and
                    // primitive boolean, returning the binding type.
                    method = ReflectUtil.findMethod(clazz, "inflate", new Class[]{clazz1, clazz2, clazz3}, clazz4);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // For example, attachToRoot true becomes Boolean.TRUE here and is unboxed by
                // invoke.
                return (FragmentAvailableWifiNetworksRefreshedBinding)method.invoke(clazz, new Object[]{inflater, parent, Boolean.valueOf(attachToRoot)});
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The declared RuntimeException result is never produced; it only lets the caller write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable paramThrowable) throws T {
        throw (T)paramThrowable;
    }
}
