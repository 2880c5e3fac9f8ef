/*
 * Asks a ByteString instance whether it is chunked by invoking isChunked reflectively. The Method
 * is kept in static fields after the first successful lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.nstant.in.cbor.model.ByteString.isChunked() reflectively; the lookup is cached.
public class ByteStringChunkedChecker {
    private static Class targetClass;
    /**
     * Null until resolved, and left null when resolution fails, so each call retries until one
     * succeeds.
     */
    private static Method targetMethod;

    public static boolean isChunked(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.ByteString");
                targetClass = clazz;
                // The empty parameter array matches only the no-argument isChunked, and the
                // boolean return type is checked as well.
                method = ReflectUtil.findMethod(clazz, "isChunked", new Class[] {}, boolean.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke boxes the primitive result, and the cast followed by auto-unboxing gives the
            // boolean back. A null instance makes invoke throw NullPointerException.
            return (Boolean) method.invoke(instance);
        } catch (InvocationTargetException ex) {
            // The decoder method's own exception is rethrown in place of
            // InvocationTargetException.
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
