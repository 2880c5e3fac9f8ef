/*
 * Calls CborDecoder's decodeRationalNumber, which takes one DataItem and returns a DataItem, on
 * the supplied decoder through reflection. The DataItem and decoder classes are loaded by name on
 * first use. The accessible Method is cached in static fields for later calls.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RationalDecodeBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static DataItem decodeRational(Object receiver, Object numerator) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            // The caches have no lock, so concurrent first calls may each look the method up and
            // store it.
            if (method == null) {
                try {
                    Class<?>[] params = {(Class<?>) FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem")};
                    Class<DataItem> ret = (Class<DataItem>) FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborDecoder"),
                            "decodeRationalNumber",
                            params,
                            ret);
                    m.setAccessible(true);
                    method = cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // numerator is passed as the only argument without a check. A value that is not a
                // DataItem makes invoke throw IllegalArgumentException, which leaves through
                // rethrow$ unchanged.
                return (DataItem) method.invoke(receiver, numerator);
            } catch (InvocationTargetException e) {
                // getCause unwraps the decoder's own exception, so callers do not see
                // InvocationTargetException.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
