/*
 * Looks up stop() on logback's ContextBase through classForName and findMethod, then invokes it on
 * the given object. A missing class becomes a NoClassDefFoundError with the original message. An
 * exception from inside stop is unwrapped from InvocationTargetException. Both, like any other
 * Throwable, leave through rethrow without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StopBridge {

    private static Method cachedMethod;

    private static Class cachedClass;

    /**
     * Calls stop on userImpl, which must be an instance of ContextBase. The method is resolved once and
     * cached.
     */
    public static void stop(Object userImpl) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method m = cachedMethod;
            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.ContextBase");
                    cachedClass = clazz;
                    m = ReflectUtil.findMethod(clazz, "stop", new Class[]{}, Void.TYPE);
                    m.setAccessible(true);
                    cachedMethod = m;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                // A userImpl that is not a ContextBase makes invoke throw
                // IllegalArgumentException, and a null one makes it throw NullPointerException.
                // Both reach the caller unchanged.
                m.invoke(userImpl);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
