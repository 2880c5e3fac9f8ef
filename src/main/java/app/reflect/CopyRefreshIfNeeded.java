/*
 * Looks up the no-argument void method refreshCopyIfNecessary on logback's COWArrayList the first
 * time it runs, keeps it in a static field, and from then on invokes it on the object passed in.
 * Failures reach the caller with their original type, although the signature declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls refreshCopyIfNecessary on the given instance through reflection. */
public class CopyRefreshIfNeeded {
    private static Class<?> targetClass = null;
    /**
     * Null until the first lookup succeeds; if loading or lookup fails it stays null, so the next
     * call tries again.
     */
    private static Method cachedMethod = null;
    public static void refreshCopyIfNecessary(Object ps) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.COWArrayList");
                    method = ReflectUtil.findMethod(targetClass, "refreshCopyIfNecessary", new Class[]{}, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // ps must be a non-null instance of the loaded COWArrayList class, or invoke
                // throws NullPointerException or IllegalArgumentException.
                method.invoke(ps);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
