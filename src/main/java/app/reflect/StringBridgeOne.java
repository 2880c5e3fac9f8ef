/*
 * Looks up the method e2 on class h0, taking a String and returning a String, once and caches it
 * statically; convert calls it on receiver o with argument o2. Failures escape through
 * sneakyThrow, so although convert declares NoSuchMethodException, any other checked throwable can
 * also reach callers undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Calls h0.e2(String) on the given receiver; the method is looked up once and cached.
public class StringBridgeOne {
    private static Class targetClass;
    /**
     * Null until the first lookup has succeeded; a failed lookup is repeated on the next call.
     */
    private static Method method;

    public static String convert(final Object o, final Object o2) throws NoSuchMethodException {
        try {
            final Class cachedClass = StringBridgeOne.targetClass;
            Method cachedMethod = StringBridgeOne.method;
            if (cachedMethod == null) {
                try {
                    StringBridgeOne.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.h0");
                    cachedMethod = ReflectUtil.findMethod(StringBridgeOne.targetClass, "e2", new Class[] { FunctionDelegateComparator.classForName("java.lang.String") }, FunctionDelegateComparator.classForName("java.lang.String"));
                    cachedMethod.setAccessible(true);
                    // Assigned after setAccessible, so a cached method can be invoked directly.
                    StringBridgeOne.method = cachedMethod;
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
                // Unwrapping shows callers the exception thrown by e2 itself.
                throw ex.getCause();
            }
            catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }
        catch (Throwable t) {
            // T is inferred as RuntimeException, so throwables beyond the declared one pass
            // without a throws clause.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
