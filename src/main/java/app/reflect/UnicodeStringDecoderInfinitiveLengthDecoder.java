/*
 * Decodes a Unicode string of indefinite length by calling decodeInfinitiveLength on a
 * UnicodeStringDecoder reflectively. The result is returned as the imported UnicodeString type,
 * and the Method is cached after the first successful lookup.
 */
package app.reflect;

import co.nstant.in.cbor.model.UnicodeString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.nstant.in.cbor.decoder.UnicodeStringDecoder.decodeInfinitiveLength() reflectively; the lookup is cached.
public class UnicodeStringDecoderInfinitiveLengthDecoder {
    private static Class targetClass;
    /**
     * Stored only once setAccessible has run, so a cached value can always be invoked directly.
     */
    private static Method targetMethod;

    public static UnicodeString decodeInfinitiveLength(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.UnicodeStringDecoder");
                targetClass = clazz;
                // Matches a no-argument decodeInfinitiveLength whose return type, resolved by
                // name, is UnicodeString.
                method = ReflectUtil.findMethod(clazz, "decodeInfinitiveLength", new Class[] {}, FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.UnicodeString"));
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The returned Object is cast to UnicodeString; a null instance makes invoke throw
            // NullPointerException, which the outer catch rethrows.
            return (UnicodeString) method.invoke(instance);
        } catch (InvocationTargetException ex) {
            // Exposes the decoder's own exception rather than the reflection wrapper.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original Throwable escape undeclared.
        throw (T) thrown;
    }
}
