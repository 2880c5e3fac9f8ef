/*
 * Invokes getHighestLevel(long), which returns int, by reflection on a
 * ch.qos.logback.core.status.StatusUtil receiver, and caches the Method in static fields after the
 * first lookup. This bridge has no rethrow helper and declares throws Throwable instead, so
 * callers must handle whatever the target throws.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HighestLevelBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static int invokeHighestLevel(Object fun, long value) throws Throwable {
        Class cls = HighestLevelBridge.cachedClass;
        Method m = HighestLevelBridge.cachedMethod;
        if (m == null) {
            try {
                Class c = FunctionDelegateComparator.classForName("ch.qos.logback.core.status.StatusUtil");
                m = ReflectUtil.findMethod(HighestLevelBridge.cachedClass = c, "getHighestLevel", new Class[]{Long.TYPE}, Integer.TYPE);
                m.setAccessible(true);
                // Cached only once setAccessible has succeeded, so an incomplete setup is retried.
                HighestLevelBridge.cachedMethod = m;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object arg = fun;
            // The long is boxed for the argument array, so 5000L becomes Long 5000. fun is the
            // receiver, and the boxed Integer result is unboxed.
            return ((Integer) m.invoke(arg, new Object[]{Long.valueOf(value)})).intValue();
        } catch (InvocationTargetException ite) {
            // Unwrapping means the caller sees the target's own exception rather than the
            // reflection wrapper.
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
