/*
 * Calls bind(View) on FragmentAvailableWifiNetworksRefreshedBinding through reflection, returning
 * a binding for an already inflated view. Class and Method are resolved by name on the first call
 * and kept in static fields for reuse.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAvailableWifiNetworksRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AvailableWifiNetworksBinder {
    private static Class cachedClass = null;

    private static Method cachedMethod = null;

    public static FragmentAvailableWifiNetworksRefreshedBinding bindAvailableWifiNetworks(Object view) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        // Until this lookup completes once, every call repeats it; a ClassNotFoundException leaves
        // cachedMethod null.
        if (method == null) {
            try {
                Class clazz1 = FunctionDelegateComparator.classForName("android.view.View");
                Class clazz2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAvailableWifiNetworksRefreshedBinding");
                clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAvailableWifiNetworksRefreshedBinding");
                cachedClass = clazz;
                // Signature match: a single View parameter and the binding class as return type.
                method = ReflectUtil.findMethod(clazz, "bind", new Class[]{clazz1}, clazz2);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            return (FragmentAvailableWifiNetworksRefreshedBinding)method.invoke(clazz, new Object[]{view});
        } catch (InvocationTargetException invocationTargetException) {
            // Callers get the exception from bind itself; the method's throws Throwable lets it
            // through as is.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
