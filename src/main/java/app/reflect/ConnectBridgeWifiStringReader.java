/*
 * Returns the String from calling getString(int) on a ConnectBridgeWithWifiFragment instance
 * through reflection. On the first call the method is found by name, with Integer.TYPE as
 * parameter and String as return type, and then cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class ConnectBridgeWifiStringReader {

    static private Class targetClass;
    static private Method cachedMethod;

    static public String getConnectBridgeString(
            final Object target,
            final int arg)
    {
        try {
            Class clsTarget = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class returnType = app.loader.FunctionDelegateComparator.classForName("java.lang.String");
                    clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment");
                    // Integer.TYPE selects the primitive int parameter; Integer.class would
                    // describe a different signature.
                    method = ReflectUtil.findMethod(clsTarget, "getString", new Class[]{Integer.TYPE}, returnType);
                    method.setAccessible(true);

                    // Stored after setAccessible, so a lookup that throws leaves the cache null
                    // for a retry.
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The int argument is boxed for invoke and unboxed again to match the primitive
                // parameter; a null result from the method passes through the cast as null.
                return (String) method.invoke(target, arg);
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
