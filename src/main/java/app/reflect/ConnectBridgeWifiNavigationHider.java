/*
 * Invokes the no-argument void hideNavigation method on a ConnectBridgeWithWifiFragment instance
 * by reflection. The first call resolves the class and Method by name and caches them in static
 * fields. Any failure reaches the caller through rethrow without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class ConnectBridgeWifiNavigationHider {
    static private Class targetClass;
    static private Method cachedMethod;

    static public void hideConnectBridgeNavigation(
            final Object target)
    {
        try {
            Class clsTarget = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment");
                    method = ReflectUtil.findMethod(clsTarget, "hideNavigation", new Class[]{}, Void.TYPE);
                    method.setAccessible(true);

                    // Assigned after setAccessible, so the cache holds a Method only when
                    // preparation fully succeeded; otherwise the lookup repeats next time.
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The void method's null result is discarded; an exception it throws is unwrapped
                // from InvocationTargetException below.
                method.invoke(target);

                return;
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }catch (Throwable t) { throw rethrow(t); }
    }

    // Throws any throwable without declaring it.
    static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
