/*
 * Decodes a fixed-length Unicode string by calling decodeFixedLength(long) on a
 * UnicodeStringDecoder reflectively. The result is returned as the imported UnicodeString type,
 * and the Method is resolved once and cached.
 */
package app.reflect;

import co.nstant.in.cbor.model.UnicodeString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.nstant.in.cbor.decoder.UnicodeStringDecoder.decodeFixedLength(long) reflectively; the lookup is cached.
public class UnicodeStringDecoderFixedLengthDecoder {
    private static Class targetClass;
    /**
     * Null until a lookup succeeds; a failed lookup leaves it null so the next call retries.
     */
    private static Method targetMethod;

    public static UnicodeString decodeFixedLength(Object instance, long length) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.UnicodeStringDecoder");
                targetClass = clazz;
                // The return type is looked up by name as well, so the lookup matches only a
                // decodeFixedLength(long) that returns UnicodeString.
                method = ReflectUtil.findMethod(clazz, "decodeFixedLength", new Class[] {long.class}, FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.UnicodeString"));
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // length is boxed for invoke and unboxed to the long parameter. The returned Object is
            // cast to UnicodeString, and a null instance makes invoke throw NullPointerException.
            return (UnicodeString) method.invoke(instance, length);
        } catch (InvocationTargetException ex) {
            // Rethrows the decoder's own exception, not the InvocationTargetException around it.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler allows throwing any
        // Throwable without declaring it.
        throw (T) thrown;
    }
}
