/*
 * Calls setTitleWithNoMutation with a String on a ConnectBridgeWithWifiFragment instance through
 * reflection. The lookup happens on the first call and the Method is cached in a static field, so
 * later calls go straight to invoke. Failures of any kind reach the caller through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class ConnectBridgeWifiTitleSetter {

    static private Class targetClass;
    static private Method cachedMethod;

    static public void setConnectBridgeTitle(
            final Object target,
            final Object arg)
    {
        try {
            Class clsTarget = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{app.loader.FunctionDelegateComparator.classForName("java.lang.String")};
                    clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment");
                    method = ReflectUtil.findMethod(clsTarget, "setTitleWithNoMutation", paramTypes, Void.TYPE);
                    method.setAccessible(true);

                    // Set last, so if the class lookup or setAccessible throws, the field stays
                    // null and the next call retries.
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // target must be an instance of the fragment class, and arg a String or null;
                // exceptions from the method are unwrapped before rethrow.
                method.invoke(target, arg);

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
