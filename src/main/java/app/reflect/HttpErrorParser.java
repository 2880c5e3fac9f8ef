/*
 * Calls HttpError.parseException(Context, Throwable) through reflection and returns the String it
 * produces. The Method and its declaring class are resolved by name on the first call and kept in
 * static fields, and later calls reuse them. Exceptions from the lookup or from parseException
 * itself reach the caller unchanged and undeclared via sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HttpErrorParser {
    private static Method cachedMethod;
    /**
     * Holds the resolved HttpError class, which is used below as the invoke receiver.
     */
    private static Class targetClass;

    public static String invokeParseException(Object context, Object row) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class param1 = FunctionDelegateComparator.classForName("android.content.Context");
                    Class param2 = FunctionDelegateComparator.classForName("java.lang.Throwable");
                    Class result = FunctionDelegateComparator.classForName("java.lang.String");
                    Class target = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.generic.error.HttpError");
                    targetClass = target;
                    method = ReflectUtil.findMethod(target, "parseException", new Class[]{param1, param2}, result);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // The checked ClassNotFoundException becomes an Error with the same message,
                    // and the outer catch passes it on unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The array is passed directly as invoke's varargs, so its two slots map to
                // Context and Throwable in that order.
                Object[] args = new Object[2];
                args[0] = context;
                args[1] = row;
                // Method.invoke ignores the receiver for a static method; row must be a Throwable
                // or null to match the second parameter.
                return (String) method.invoke(targetClass, args);
            } catch (InvocationTargetException e) {
                // Rethrows the exception that parseException itself threw, not the reflection
                // wrapper.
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
}
