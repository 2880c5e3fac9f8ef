/*
 * Resolves the method v5 on class h0, with one String parameter and a String result, on the first
 * call and keeps it in a static field. convert invokes it on receiver o with argument o2 and
 * returns the String. Nothing is wrapped, so convert declares throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls h0.v5(String) on the given receiver; the method is looked up once and cached.
public class StringBridgeSeven {
    private static Class targetClass;
    /**
     * Null until one lookup completes; a failed lookup stores nothing, so the next call searches
     * again.
     */
    private static Method method;

    public static String convert(final Object o, final Object o2) throws Throwable {
        final Class cachedClass = StringBridgeSeven.targetClass;
        Method cachedMethod = StringBridgeSeven.method;
        if (cachedMethod == null) {
            try {
                StringBridgeSeven.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.h0");
                cachedMethod = ReflectUtil.findMethod(StringBridgeSeven.targetClass, "v5", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, FunctionDelegateComparator.classForName("java.lang.String"));
                cachedMethod.setAccessible(true);
                // Written only after setAccessible, so the cache holds an invocable method.
                StringBridgeSeven.method = cachedMethod;
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // A wrong receiver or a non-String argument makes invoke throw
            // IllegalArgumentException.
            return (String)cachedMethod.invoke(o, o2);
        }
        catch (InvocationTargetException ex) {
            // Rethrows the exception that v5 itself raised.
            throw ex.getCause();
        }
        catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
