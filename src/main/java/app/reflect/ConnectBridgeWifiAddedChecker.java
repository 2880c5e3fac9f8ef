/*
 * Returns the boolean result of calling the no-argument isAdded method on a
 * ConnectBridgeWithWifiFragment instance through reflection. The Method is resolved once, with
 * primitive boolean as its return type, and kept in a static field for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class ConnectBridgeWifiAddedChecker {

    static private Class targetClass;
    static private Method cachedMethod;

    static public boolean isConnectBridgeAdded(
            final Object target)
    {
        try {
            Class clsTarget = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment");
                    method = ReflectUtil.findMethod(clsTarget, "isAdded", new Class[]{}, Boolean.TYPE);
                    method.setAccessible(true);

                    // Cached last, after setAccessible, so a failed lookup leaves it null and is
                    // retried on the next call.
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    // A missing class surfaces as an Error that keeps only the original message,
                    // not the ClassNotFoundException itself.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // invoke wraps the primitive result in a Boolean, which the cast unboxes; because
                // the called method returns primitive boolean, the wrapper is not null.
                return (Boolean) method.invoke(target);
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
