/*
 * Creates a ConnectBridgeWithWifiFragment by reflectively calling the class's newInstance method
 * that takes a FragmentHandler. The parameter type, return type and declaring class are all
 * resolved by name on the first call, and the resulting Method is cached in a static field.
 * Failures, including any thrown by newInstance itself, pass to the caller unchanged through
 * rethrow, even though only NoSuchMethodException is declared.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class ConnectBridgeWifiFragmentCreator {

    static private Class targetClass;
    static private Method cachedMethod;

    static public ConnectBridgeWithWifiFragment createConnectBridgeWifiFragment(
            final Object arg)
            throws NoSuchMethodException
    {
        try {
            Class clsTarget = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler")};
                    Class returnType = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment");
                    clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment");
                    method = ReflectUtil.findMethod(clsTarget, "newInstance", paramTypes, returnType);
                    method.setAccessible(true);

                    // Written only once the lookup and setAccessible have both succeeded, so the
                    // null check above retries after any failure.
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The class object is passed as receiver; Method.invoke ignores the receiver for a
                // static method. On calls after the first, clsTarget comes from targetClass, which
                // was set during the lookup.
                return (ConnectBridgeWithWifiFragment) method.invoke(clsTarget, arg);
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
