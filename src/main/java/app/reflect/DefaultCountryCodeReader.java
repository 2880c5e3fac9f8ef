/*
 * Reads the country code from a DefaultLocaleProvider instance through reflection. Its no-argument
 * String getter is resolved once, made accessible and stored, and every later call reuses it, so
 * only the first call pays for the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DefaultCountryCodeReader {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Any throwable from the lookup or the invocation is rethrown unchanged, so callers may
     * receive checked exceptions that this signature does not declare.
     */
    public static String readCountryCode(Object defaultLocaleProvider) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.DefaultLocaleProvider");
                    cachedClass = cls;
                    method = ReflectUtil.findMethod(cls, "getCountryCode", new Class[0], FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Requires a DefaultLocaleProvider receiver; null makes invoke throw
                // NullPointerException. A null code from the getter is returned as is.
                return (String) method.invoke(defaultLocaleProvider, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
