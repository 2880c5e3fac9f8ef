/*
 * Calls an int-taking "ofByte" method on a class loaded by name and returns the result as a
 * MajorType. The Method is found once through ReflectUtil.findMethod, using that name, an int
 * parameter and the expected return class. It is then made accessible and kept in static fields,
 * so later calls skip the lookup.
 */
package app.reflect;

import co.nstant.in.cbor.model.MajorType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ByteFactoryBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static MajorType ofByte(int tag) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            // A null cached method means no lookup has finished yet. The caches have no lock, so
            // concurrent first calls may each do the lookup and overwrite the fields.
            if (method == null) {
                try {
                    Class<?>[] params = {int.class};
                    Class<MajorType> ret = (Class<MajorType>) FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3");
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.biezP3"),
                            "ofByte",
                            params,
                            ret);
                    m.setAccessible(true);
                    method = cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object[] args = {tag};
                // The cached Class object is passed as the receiver, and Method.invoke ignores the
                // receiver only when the target method is static.
                return (MajorType) method.invoke(cachedClass, args);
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
