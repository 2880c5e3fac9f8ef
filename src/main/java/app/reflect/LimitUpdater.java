/*
 * Resolves DefaultInvocationGate's updateLimits(long) once, caches it in a static field, and calls
 * it on self with the given nanosecond value each time. Exceptions from loading, lookup or the
 * call itself leave through rethrow undeclared, keeping their type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls updateLimits on the given instance through reflection. */
public class LimitUpdater {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    public static void updateLimits(Object self, long nanos) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.DefaultInvocationGate");
                    // long.class matches only a primitive long parameter, not one declared as
                    // Long.
                    method = ReflectUtil.findMethod(targetClass, "updateLimits", new Class[]{long.class}, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // nanos is boxed to Long for invoke and unboxed back before updateLimits runs; a
                // null self makes invoke throw NullPointerException.
                method.invoke(self, nanos);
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
