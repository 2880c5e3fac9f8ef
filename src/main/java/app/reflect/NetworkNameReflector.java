/*
 * Reads a network name from a ScanResult object by calling its no-argument getNetworkName method
 * via reflection. The lookup runs on the first call, and the accessible Method is then cached in
 * static fields. It shares the owner class name with NetworkStrengthReflector but not that class's
 * cache.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NetworkNameReflector {
    private static Class targetClass;
    private static Method targetMethod;

    public static String getNetworkName(Object targetObject) {
        try {
            Method method = targetMethod;
            // Resolve the target method once
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.ScanResult");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "getNetworkName",
                            new Class[]{},
                            FunctionDelegateComparator.classForName("java.lang.String")
                    );
                    method.setAccessible(true);
                    // Cached only once lookup and setAccessible both succeed; until then each call
                    // repeats the search.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // The scan result is the receiver; a null receiver makes invoke throw
                // NullPointerException, and a null name comes back as null.
                return (String) method.invoke(targetObject);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
