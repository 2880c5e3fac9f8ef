/*
 * Decodes a UnicodeString by calling decode(int) on a UnicodeStringDecoder instance through
 * reflection. The decoder class and the UnicodeString class are loaded by name on the first call.
 * The found Method is made accessible and kept in static fields, so later calls only invoke it.
 */
package app.reflect;

import co.nstant.in.cbor.model.UnicodeString;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IndexedItemDecodeBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static UnicodeString decodeIndexedItem(Object receiver, int index) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class<?>[] params = {int.class};
                    Class<UnicodeString> ret = (Class<UnicodeString>) FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.UnicodeString");
                    // The lookup passes the parameter types and the expected return class to
                    // ReflectUtil.findMethod. The same expression also assigns the loaded decoder
                    // class to cachedClass.
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.decoder.UnicodeStringDecoder"),
                            "decode",
                            params,
                            ret);
                    m.setAccessible(true);
                    method = cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The decoder instance is the receiver and index the single int argument. A null
                // receiver makes invoke throw NullPointerException.
                return (UnicodeString) method.invoke(receiver, index);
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
