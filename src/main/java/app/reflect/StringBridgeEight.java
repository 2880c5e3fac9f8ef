/*
 * Looks up the method i8 on class h0, taking one String and returning a String, and caches it
 * statically on the first call. convert invokes it on receiver o with argument o2 and returns the
 * result. Failures are not wrapped, so convert declares throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls h0.i8(String) on the given receiver; the method is looked up once and cached.
public class StringBridgeEight {
    private static Class targetClass;
    /**
     * Null until a lookup has fully succeeded; a failed lookup is retried on the next call.
     */
    private static Method method;

    public static String convert(final Object o, final Object o2) throws Throwable {
        final Class cachedClass = StringBridgeEight.targetClass;
        Method cachedMethod = StringBridgeEight.method;
        if (cachedMethod == null) {
            try {
                StringBridgeEight.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.h0");
                cachedMethod = ReflectUtil.findMethod(StringBridgeEight.targetClass, "i8", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, FunctionDelegateComparator.classForName("java.lang.String"));
                cachedMethod.setAccessible(true);
                // Written after setAccessible, so a cached method is always callable.
                StringBridgeEight.method = cachedMethod;
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // o2 must be a String and o an instance of h0, or invoke throws
            // IllegalArgumentException.
            return (String)cachedMethod.invoke(o, o2);
        }
        catch (InvocationTargetException ex) {
            // The callee's own exception reaches the caller unchanged.
            throw ex.getCause();
        }
        catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
