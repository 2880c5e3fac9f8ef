/*
 * Reads the negotiated application protocol from an org.openjsse SSLSocket by reflection. The
 * first call resolves getApplicationProtocol, makes it accessible and caches it in static fields,
 * and later calls reuse it. Exceptions thrown by the target method reach the caller unwrapped and
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ApplicationProtocolGetter {
    private static Class<?> targetClass;
    private static Method targetMethod;

    public static String getApplicationProtocol(Object instance) {
        try {
            Class<?> klass = targetClass;
            Method method = targetMethod;
            // resolved once, then cached
            if (method == null) {
                try {
                    final Class<?> returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.openjsse.javax.net.ssl.SSLSocket"), "getApplicationProtocol", new Class<?>[]{}, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // instance must be an SSLSocket from that library, or invoke throws
                // IllegalArgumentException; the String result is returned as is, null included.
                return (String) method.invoke(instance, new Object[]{});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown unchanged, checked or not.
        throw (T) thrown;
    }
}
