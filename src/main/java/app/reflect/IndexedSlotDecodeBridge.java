/*
 * Gets an UnsignedInteger by calling decode(int) on a receiver whose class, like the return class,
 * is loaded by name. The first call resolves, opens and caches the Method, and every call then
 * invokes it with the receiver and the index.
 */
package app.reflect;

import co.nstant.in.cbor.model.UnsignedInteger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IndexedSlotDecodeBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static UnsignedInteger decodeIndexedSlot(Object receiver, int index) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            // If the lookup fails here, nothing is cached, so each later call repeats the lookup.
            if (method == null) {
                try {
                    Class<?>[] params = {int.class};
                    Class<UnsignedInteger> ret = (Class<UnsignedInteger>) FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.svv908");
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.xyCta2.wCImp9"),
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
                // The int index is boxed to Integer for invoke. The returned object is cast to
                // UnsignedInteger, and a value of another type would raise ClassCastException
                // here.
                return (UnsignedInteger) method.invoke(receiver, index);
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
