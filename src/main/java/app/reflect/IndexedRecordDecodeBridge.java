/*
 * Returns a NegativeInteger by calling an int-taking decode method, through reflection, on a
 * receiver whose class is loaded by name. The Method is resolved once through
 * ReflectUtil.findMethod, made accessible and cached in static fields. Errors raised by the call
 * keep their own type and are thrown unchecked.
 */
package app.reflect;

import co.nstant.in.cbor.model.NegativeInteger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IndexedRecordDecodeBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static NegativeInteger decodeIndexedRecord(Object receiver, int index) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class<?>[] params = {int.class};
                    Class<NegativeInteger> ret = (Class<NegativeInteger>) FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.zSI6t2");
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.xyCta2.jLW1U0"),
                            "decode",
                            params,
                            ret);
                    m.setAccessible(true);
                    // The cache is written only after setAccessible succeeds, so a failed lookup
                    // leaves cachedMethod null and the next call retries.
                    method = cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    // ClassNotFoundException becomes NoClassDefFoundError, which is an Error, so
                    // callers that catch only Exception will not see it.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (NegativeInteger) method.invoke(receiver, index);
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
