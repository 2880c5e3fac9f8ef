/*
 * Forwards compress(String, String, String) to a Compressor object through reflection. The Method
 * is found by name and parameter types on the first call, made accessible and cached statically,
 * and each call then passes its three arguments straight through.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to compress(String, String, String) on Compressor, cached after the first
 * successful lookup.
 */
public class FileCompressor {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void compress(Object instance, Object arg1, Object arg2, Object arg3) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // The three String types must match the target's parameters in order.
                Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String") };
                Class resultType = void.class;
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.Compressor");
                method = ReflectUtil.findMethod(clazz, "compress", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // The arguments go to the target unchanged and in the same order; each must be a
            // String or null, or invoke throws IllegalArgumentException.
            method.invoke(instance, arg1, arg2, arg3);
        } catch (InvocationTargetException invocationTarget) {
            // An exception from compress itself reaches the caller unwrapped rather than as
            // InvocationTargetException.
            throw invocationTarget.getCause();
        } catch (IllegalAccessException illegalAccess) {
            throw illegalAccess.getCause();
        }

        } catch (Throwable t) { throw sneakyThrow(t); }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static<T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
