/*
 * Calls an int-taking decode method on the given receiver and returns its result as a Special. The
 * receiver's class and the return class are both loaded by name. The Method is found through
 * ReflectUtil.findMethod, made accessible and cached in static fields for later calls.
 */
package app.reflect;

import co.nstant.in.cbor.model.Special;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IndexedBlockDecodeBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Special decodeIndexedBlock(Object receiver, int index) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            // Only the first call, or calls racing with it, pay for class loading and method
            // lookup; after that the cached Method is reused.
            if (method == null) {
                try {
                    Class<?>[] params = {int.class};
                    Class<Special> ret = (Class<Special>) FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.wGIk70");
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.xyCta2.ssojD9"),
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
                // The int index is boxed to Integer for invoke, and reflection unboxes it back to
                // int for the target.
                return (Special) method.invoke(receiver, index);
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
