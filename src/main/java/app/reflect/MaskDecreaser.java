/*
 * Resolves the no-argument void method decreaseMask on DefaultInvocationGate the first time,
 * caches it statically, and invokes it on self on each call. Checked failures are rethrown
 * undeclared through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls decreaseMask on the given instance through reflection. */
public class MaskDecreaser {
    private static Class<?> targetClass = null;
    /**
     * Read and written without synchronization, so threads making their first call together may
     * each perform the lookup before one result is stored.
     */
    private static Method cachedMethod = null;
    public static void decreaseMask(Object self) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.DefaultInvocationGate");
                    method = ReflectUtil.findMethod(targetClass, "decreaseMask", new Class[]{}, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // self must be a non-null DefaultInvocationGate from the loaded class, else invoke
                // throws NullPointerException or IllegalArgumentException.
                method.invoke(self);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow never returns; the leading throw only tells the compiler this path ends.
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
