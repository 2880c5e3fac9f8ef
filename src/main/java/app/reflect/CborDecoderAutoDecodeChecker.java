/*
 * Reads the auto-decode flag of a CborDecoder instance through a reflective call to
 * isAutoDecodeInfinitiveUnicodeStrings. The call is resolved once and reused after that.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.nstant.in.cbor.CborDecoder.isAutoDecodeInfinitiveUnicodeStrings() reflectively; the lookup is cached.
public class CborDecoderAutoDecodeChecker {
    private static Class targetClass;
    /**
     * Set only after setAccessible succeeds; while it is null, every call repeats the lookup.
     */
    private static Method targetMethod;

    public static boolean isAutoDecodeEnabled(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                // A ClassNotFoundException here becomes NoClassDefFoundError, an unchecked Error.
                // The outer catch passes it on without wrapping.
                clazz = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborDecoder");
                targetClass = clazz;
                // Asks for a no-argument method whose return type is boolean.
                method = ReflectUtil.findMethod(clazz, "isAutoDecodeInfinitiveUnicodeStrings", new Class[] {}, boolean.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The Boolean from invoke is unboxed; a null instance makes invoke throw
            // NullPointerException before the decoder runs.
            return (Boolean) method.invoke(instance);
        } catch (InvocationTargetException ex) {
            // Exposes what the decoder method itself threw.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
