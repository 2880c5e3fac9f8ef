/*
 * Finds the method v6 on class h0, which takes one String and returns a String, and caches it
 * statically the first time convert runs. convert invokes it on receiver o with argument o2.
 * Failures propagate unwrapped and are declared as Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls h0.v6(String) on the given receiver; the method is looked up once and cached.
public class StringBridgeFour {
    private static Class<?> targetClass;
    /**
     * Null until the first successful lookup; a thrown lookup leaves it null, so the next call
     * retries.
     */
    private static Method method;

    public static String convert(final Object o, final Object o2) throws Throwable {
        final Class<?> cachedClass = StringBridgeFour.targetClass;
        Method cachedMethod = StringBridgeFour.method;
        if (cachedMethod == null) {
            try {
                StringBridgeFour.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.h0");
                cachedMethod = ReflectUtil.findMethod(StringBridgeFour.targetClass, "v6", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, FunctionDelegateComparator.classForName("java.lang.String"));
                cachedMethod.setAccessible(true);
                // Stored after setAccessible, so any cached method is invocable.
                StringBridgeFour.method = cachedMethod;
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // A receiver that is not an h0, or an argument that is not a String, makes invoke
            // throw IllegalArgumentException.
            return (String)cachedMethod.invoke(o, o2);
        }
        catch (InvocationTargetException ex) {
            // The exception from v6 is rethrown as is.
            throw ex.getCause();
        }
        catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
