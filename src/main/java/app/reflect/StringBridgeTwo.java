/*
 * Resolves the method f6 on class h0, with one String parameter and a String result, on the first
 * call and stores it in a static field; convert invokes it on receiver o with argument o2.
 * sneakyThrow passes every failure through undeclared, so callers may face checked throwables
 * other than the declared NoSuchMethodException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls h0.f6(String) on the given receiver; the method is looked up once and cached.
public class StringBridgeTwo {
    private static Class targetClass;
    /**
     * Null until the first lookup succeeds; a thrown lookup leaves it null for a retry.
     */
    private static Method method;

    public static String convert(final Object o, final Object o2) throws NoSuchMethodException {
        try {
            final Class cachedClass = StringBridgeTwo.targetClass;
            Method cachedMethod = StringBridgeTwo.method;
            if (cachedMethod == null) {
                try {
                    StringBridgeTwo.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.h0");
                    cachedMethod = ReflectUtil.findMethod(StringBridgeTwo.targetClass, "f6", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, FunctionDelegateComparator.classForName("java.lang.String"));
                    cachedMethod.setAccessible(true);
                    // Stored after setAccessible, so a cached method is invocable.
                    StringBridgeTwo.method = cachedMethod;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // o must be an h0 and o2 a String, or invoke throws IllegalArgumentException,
                // which the outer catch rethrows.
                return (String)cachedMethod.invoke(o, o2);
            }
            catch (InvocationTargetException ex) {
                // Unwrapped so callers see the exception raised by f6 itself.
                throw ex.getCause();
            }
            catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }
        catch (Throwable t) {
            // T is inferred as RuntimeException, so checked throwables escape without a throws
            // clause.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
