/*
 * Pulls the next DataItem from a CborDecoder instance by calling its no-argument decodeNext method
 * through reflection. The Method is found on the first call, made accessible and stored in static
 * fields shared by every later call. Errors keep their own type: the target's own exception is
 * unwrapped and thrown unchecked.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DecodeNextBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static DataItem decodeNext(Object receiver) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class<?>[] empty = {};
                    Class<DataItem> ret = (Class<DataItem>) FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborDecoder"),
                            "decodeNext",
                            empty,
                            ret);
                    m.setAccessible(true);
                    method = cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (DataItem) method.invoke(receiver);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // Any throwable, checked or not, leaves through rethrow$, so this method needs no
            // throws clause.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
