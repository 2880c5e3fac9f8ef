/*
 * Reads a length from a UnicodeStringDecoder by calling getLength(int) on it reflectively. The
 * Method is kept in static fields once found.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.nstant.in.cbor.decoder.UnicodeStringDecoder.getLength(int) reflectively; the lookup is cached.
public class LengthReader {
    private static Class targetClass;
    /**
     * Null until resolved; a failed lookup leaves it null, so the next call tries again.
     */
    private static Method targetMethod;

    public static long getLength(Object instance, int value) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.UnicodeStringDecoder");
                targetClass = clazz;
                // Matches only the getLength overload that takes a primitive int and returns long.
                method = ReflectUtil.findMethod(clazz, "getLength", new Class[] {int.class}, long.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The int argument is boxed for invoke. The Long that comes back is cast and unboxed
            // to long, and a null instance makes invoke throw NullPointerException.
            return (Long) method.invoke(instance, value);
        } catch (InvocationTargetException ex) {
            // The decoder's own exception is rethrown, not the InvocationTargetException around
            // it.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the original Throwable escape undeclared.
        throw (T) thrown;
    }
}
