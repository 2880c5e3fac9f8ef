/*
 * Passes a Status to addStatus(Status) by reflection on a logback StatusUtil receiver, caching the
 * found Method in static fields after the first call. It has no rethrow helper and declares throws
 * Throwable instead, letting target exceptions out after unwrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusAddBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void invokeAddStatus(Object value, Object msg) throws Throwable {
        Class cls = StatusAddBridge.cachedClass;
        Method m = StatusAddBridge.cachedMethod;
        if (m == null) {
            try {
                // msg fills this parameter, so it must be a Status or null, or invoke throws
                // IllegalArgumentException.
                Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.core.status.Status")};
                Class c = FunctionDelegateComparator.classForName("ch.qos.logback.core.status.StatusUtil");
                m = ReflectUtil.findMethod(StatusAddBridge.cachedClass = c, "addStatus", paramTypes, Void.TYPE);
                m.setAccessible(true);
                // Cached only after setAccessible succeeds, so a failed first call is retried.
                StatusAddBridge.cachedMethod = m;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object arg = value;
            m.invoke(arg, new Object[]{msg});
        } catch (InvocationTargetException ite) {
            // Unwrapped so the caller catches the target's own exception instead of the reflection
            // wrapper.
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
