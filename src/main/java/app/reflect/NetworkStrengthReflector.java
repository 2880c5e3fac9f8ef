/*
 * Reads an int signal strength from a ScanResult object by calling its no-argument
 * getNetworkStrength method reflectively. The Method is resolved on the first call and cached in
 * static fields. Exceptions thrown by the target reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NetworkStrengthReflector {
    private static Class targetClass;
    private static Method targetMethod;

    public static int getNetworkStrength(Object targetObject) {
        try {
            Method method = targetMethod;
            // Resolve the target method once
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.ScanResult");
                    method = ReflectUtil.findMethod(
                            targetClass,
                            "getNetworkStrength",
                            new Class[]{},
                            int.class
                    );
                    method.setAccessible(true);
                    // Cached last, so a throw during lookup leaves it null and the next call
                    // starts over.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // invoke boxes the primitive result as an Integer, and this cast unboxes it, so a
                // non-Integer result would fail with ClassCastException.
                return (int) method.invoke(targetObject);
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
        // T is inferred as RuntimeException at the call site, so checked exceptions pass without a
        // throws clause.
        throw (T) throwable;
    }
}
