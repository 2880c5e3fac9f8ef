/*
 * Decodes with a CborDecoder by calling its no-argument decode method through reflection; that
 * method returns a java.util.List. The Method is resolved on the first call, made accessible and
 * cached in static fields, so later calls only invoke it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ListDecodeBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static List decodeList(Object receiver) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class<?>[] empty = {};
                    Class<List> ret = (Class<List>) FunctionDelegateComparator.classForName("java.util.List");
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborDecoder"),
                            "decode",
                            empty,
                            ret);
                    // setAccessible lets invoke reach the method even when it is not public.
                    m.setAccessible(true);
                    method = cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The raw List is returned as decode produced it, and its elements are not checked
                // here.
                return (List) method.invoke(receiver);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // This single outer catch handles errors from lookup and invocation alike, including
            // IllegalArgumentException from a wrong receiver.
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
