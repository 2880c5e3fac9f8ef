/*
 * Reads the key of a BleException instance by reflectively calling its no-argument getKey method.
 * The Method is looked up once by name and return type and then cached statically, and getKey is a
 * plain alias for invokeGetKey. Failures surface as their original throwables without a throws
 * clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class KeyBridge {
    private static Method cachedMethod;
    private static Class targetClass;

    public static String invokeGetKey(Object page) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class result = FunctionDelegateComparator.classForName("java.lang.String");
                    Class target = FunctionDelegateComparator.classForName("com.telmetia.core.exception.BleException");
                    targetClass = target;
                    // An empty parameter array selects the zero-argument overload.
                    method = ReflectUtil.findMethod(target, "getKey", new Class[0], result);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // page is the BleException receiver. A null page makes invoke throw
                // NullPointerException, which the outer catch rethrows unchanged.
                return (String) method.invoke(page, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the same result and exceptions as invokeGetKey, under the target method's own name.
     */
    public static String getKey(Object page) {
        return invokeGetKey(page);
    }
}
