/*
 * Resolves COWArrayList's no-argument markAsStale method once and invokes it on the object passed
 * in on every call. Checked exceptions from loading, lookup or the target method are rethrown
 * undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls markAsStale on the given instance through reflection. */
public class CopyStaleMarker {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    public static void markAsStale(Object ps) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.COWArrayList");
                    method = ReflectUtil.findMethod(targetClass, "markAsStale", new Class[]{}, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Turns the checked missing-class exception into an unchecked Error, keeping
                    // only its message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(ps);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // The compiler infers T as RuntimeException here, so no throws clause is needed; the
            // leading throw marks this path as ending.
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged
        // whatever its type.
        throw (T) thrown;
    }
}
