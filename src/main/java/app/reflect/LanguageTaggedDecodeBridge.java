/*
 * Calls CborDecoder's decodeLanguageTaggedString, which takes one DataItem and returns a DataItem,
 * on the given decoder through reflection. The parameter and return classes are loaded by name on
 * first use. The accessible Method is then kept in static fields for every later call.
 */
package app.reflect;

import co.nstant.in.cbor.model.DataItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LanguageTaggedDecodeBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static DataItem decodeLanguageTagged(Object receiver, Object type) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The parameter list is built from the loaded DataItem class, so the lookup
                    // needs that class too. If it is missing, the ClassNotFoundException becomes
                    // NoClassDefFoundError below.
                    Class<?>[] params = {(Class<?>) FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem")};
                    Class<DataItem> ret = (Class<DataItem>) FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.DataItem");
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborDecoder"),
                            "decodeLanguageTaggedString",
                            params,
                            ret);
                    m.setAccessible(true);
                    method = cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The type argument is passed through unchecked. A value that is not a DataItem
                // makes invoke throw IllegalArgumentException, which is rethrown unchecked.
                return (DataItem) method.invoke(receiver, type);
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
