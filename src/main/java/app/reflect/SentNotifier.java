package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Contract: org.eclipse.paho.client.mqttv3.internal.Token#notifySent() -> void
public class SentNotifier {

    /**
     * Unsynchronized cache, filled after the first successful lookup. Concurrent first calls may
     * each run it.
     */
    private static Class targetClass;
    private static Method targetMethod;

    public static void notifySent(Object target) {
        try {
            Class clazz = targetClass;
            Method m = targetMethod;

            // Fast path - already succeeded once
            if (m != null) {
                try {
                    // invoke returns null for this void method, and the result is discarded.
                    m.invoke(target);
                    return;
                } catch (InvocationTargetException e) {
                    // Rethrow the cause unwrapped from the reflection wrapper
                    throw e.getCause();
                } catch (IllegalAccessException e) {
                    throw e.getCause();
                }
            }

            // Slow path - look up and cache the method
            try {
                targetClass = clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                m = ReflectUtil.findMethod(clazz, "notifySent", new Class[]{}, void.class);
                m.setAccessible(true);
                // Stored last, so a failure in any step above leaves the cache null and the next
                // call repeats the lookup.
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                // Report a missing class as NoClassDefFoundError
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                m.invoke(target);
                return;
            } catch (InvocationTargetException e) {
                // Rethrow the cause unwrapped from the reflection wrapper
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so checked throwables escape undeclared and
        // unwrapped.
        throw (T) thrown;
    }

}
