/*
 * Asks a StatusUtil receiver, through reflection, whether containsMatch(long, int, String) is
 * true, and caches the Method in static fields after the first lookup. It declares throws
 * Throwable, and target exceptions come out unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusMatchBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean invokeContainsMatch(Object fun, long topParam, int message, Object startParam) throws Throwable {
        Class cls = StatusMatchBridge.cachedClass;
        Method m = StatusMatchBridge.cachedMethod;
        if (m == null) {
            try {
                // The parameter order long, int, String must match topParam, message, startParam
                // in the invoke call.
                Class[] paramTypes = {Long.TYPE, Integer.TYPE, FunctionDelegateComparator.classForName("java.lang.String")};
                Class c = FunctionDelegateComparator.classForName("ch.qos.logback.core.status.StatusUtil");
                m = ReflectUtil.findMethod(StatusMatchBridge.cachedClass = c, "containsMatch", paramTypes, Boolean.TYPE);
                m.setAccessible(true);
                StatusMatchBridge.cachedMethod = m;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            Object arg0 = fun;
            // fun is the receiver. The primitives are boxed in order, so topParam 0L becomes Long
            // 0 and message 2 becomes Integer 2. startParam fills the String slot.
            return ((Boolean) m.invoke(arg0, new Object[]{Long.valueOf(topParam), Integer.valueOf(message), startParam})).booleanValue();
        } catch (InvocationTargetException ite) {
            // The target's own exception reaches the caller instead of the wrapper.
            throw ite.getCause();
        } catch (IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
