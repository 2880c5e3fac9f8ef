/*
 * Pulls the next symbol from a UnicodeStringDecoder as an int by calling nextSymbol reflectively.
 * The lookup happens once, and the Method is reused after that.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls co.nstant.in.cbor.decoder.UnicodeStringDecoder.nextSymbol() reflectively; the lookup is cached.
public class NextSymbolReader {
    private static Class targetClass;
    /**
     * Stays null until a lookup succeeds, so a failure is retried on the next call.
     */
    private static Method targetMethod;

    public static int readNextSymbol(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.UnicodeStringDecoder");
                targetClass = clazz;
                // The empty parameter array and int.class select a no-argument method that returns
                // a primitive int.
                method = ReflectUtil.findMethod(clazz, "nextSymbol", new Class[] {}, int.class);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke returns an Integer, which is cast and unboxed; a null instance makes invoke
            // throw NullPointerException.
            return (Integer) method.invoke(instance);
        } catch (InvocationTargetException ex) {
            // Passes on whatever nextSymbol itself threw.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }

        } catch(Throwable t) { throw rethrow(t); }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException, so the compiler allows throwing a checked Throwable
        // without declaring it.
        throw (T) thrown;
    }
}
