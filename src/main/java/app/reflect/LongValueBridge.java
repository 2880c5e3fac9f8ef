/*
 * Reads a Tag's value by calling its no-argument getValue method through reflection; that method
 * is declared to return primitive long. The Method is looked up once, made accessible and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LongValueBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static long getLongValue(Object receiver) {
        try {
            final Class<?> cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class<?>[] empty = {};
                    // The expected return type is the primitive long, not the wrapper class.
                    Class<Long> ret = long.class;
                    Method m = ReflectUtil.findMethod(
                            cachedClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.Tag"),
                            "getValue",
                            empty,
                            ret);
                    m.setAccessible(true);
                    // The cache is written only after the lookup and setAccessible succeed.
                    method = cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Because the return type is primitive, invoke returns a boxed Long, which this
                // cast unboxes; the result is never null for a primitive return.
                return (Long) method.invoke(receiver);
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
