/*
 * Reads the item list of a CBOR Array by calling its no-argument getDataItems method through
 * reflection; that method must return a java.util.List. The Method is resolved on first use, made
 * accessible and cached in static fields, so later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DataItemsBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static List getDataItemList(Object receiver) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class<?>[] empty = {};
                    Class<List> ret = (Class<List>) FunctionDelegateComparator.classForName("java.util.List");
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Array"),
                            "getDataItems",
                            empty,
                            ret);
                    m.setAccessible(true);
                    method = cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    // A missing class surfaces as NoClassDefFoundError carrying the lookup
                    // message, the same kind of error a direct class reference would raise.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The receiver should be an Array instance. A null receiver makes invoke throw
                // NullPointerException, which is rethrown as is.
                return (List) method.invoke(receiver);
            } catch (InvocationTargetException e) {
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
