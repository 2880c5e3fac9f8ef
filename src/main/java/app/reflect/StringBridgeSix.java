/*
 * Finds the method u3 on class h0, with one String parameter and a String result, the first time
 * convert runs and caches it statically. convert then calls it on receiver o with argument o2.
 * Failures are rethrown as is under the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls h0.u3(String) on the given receiver; the method is looked up once and cached.
public class StringBridgeSix {
    private static Class targetClass;
    /**
     * Null until the first successful lookup; nothing is cached when the lookup throws.
     */
    private static Method method;

    public static String convert(final Object o, final Object o2) throws Throwable {
        final Class cachedClass = StringBridgeSix.targetClass;
        Method cachedMethod = StringBridgeSix.method;
        if (cachedMethod == null) {
            try {
                StringBridgeSix.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.h0");
                cachedMethod = ReflectUtil.findMethod(StringBridgeSix.targetClass, "u3", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, FunctionDelegateComparator.classForName("java.lang.String"));
                cachedMethod.setAccessible(true);
                // Set after setAccessible, so the cached method can always be invoked.
                StringBridgeSix.method = cachedMethod;
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // o must be an h0 and o2 a String; otherwise invoke throws IllegalArgumentException.
            return (String)cachedMethod.invoke(o, o2);
        }
        catch (InvocationTargetException ex) {
            // Callers see u3's own exception, not the reflection wrapper.
            throw ex.getCause();
        }
        catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
