/*
 * Resolves the method i1 on class h0, with one String parameter and a String result, on the first
 * call and caches it in a static field. convert calls it on receiver o with argument o2 and
 * returns the String. Every failure is thrown as is under the throws Throwable clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls h0.i1(String) on the given receiver; the method is looked up once and cached.
public class StringBridgeFive {
    private static Class targetClass;
    /**
     * Null until the first lookup succeeds; nothing is cached when the lookup throws.
     */
    private static Method method;

    public static String convert(final Object o, final Object o2) throws Throwable {
        final Class cachedClass = StringBridgeFive.targetClass;
        Method cachedMethod = StringBridgeFive.method;
        if (cachedMethod == null) {
            try {
                StringBridgeFive.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.h0");
                cachedMethod = ReflectUtil.findMethod(StringBridgeFive.targetClass, "i1", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, FunctionDelegateComparator.classForName("java.lang.String"));
                cachedMethod.setAccessible(true);
                // Set last, after setAccessible, so a cached method is always ready to invoke.
                StringBridgeFive.method = cachedMethod;
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // o is the h0 receiver and o2 the String argument; a wrong type makes invoke throw
            // IllegalArgumentException.
            return (String)cachedMethod.invoke(o, o2);
        }
        catch (InvocationTargetException ex) {
            // Unwrapped, so callers see the exception thrown by i1 itself.
            throw ex.getCause();
        }
        catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
