/*
 * Looks up the method u4 on class h0, taking one String and returning a String, once and caches it
 * statically. convert invokes it on receiver o with argument o2 and returns the result. Failures
 * propagate unwrapped under the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls h0.u4(String) on the given receiver; the method is looked up once and cached.
public class StringBridgeThree {
    private static Class targetClass;
    /**
     * Null until a lookup fully succeeds; a failed lookup is tried again on the next call.
     */
    private static Method method;

    public static String convert(final Object o, final Object o2) throws Throwable {
        final Class cachedClass = StringBridgeThree.targetClass;
        Method cachedMethod = StringBridgeThree.method;
        if (cachedMethod == null) {
            try {
                StringBridgeThree.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.h0");
                cachedMethod = ReflectUtil.findMethod(StringBridgeThree.targetClass, "u4", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, FunctionDelegateComparator.classForName("java.lang.String"));
                cachedMethod.setAccessible(true);
                // Assigned after setAccessible, so a cached method is always callable.
                StringBridgeThree.method = cachedMethod;
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // A receiver that is not an h0, or a non-String argument, makes invoke throw
            // IllegalArgumentException.
            return (String)cachedMethod.invoke(o, o2);
        }
        catch (InvocationTargetException ex) {
            // The exception thrown inside u4 reaches the caller unchanged.
            throw ex.getCause();
        }
        catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
