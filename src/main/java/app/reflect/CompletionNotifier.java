package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Contract: org.eclipse.paho.client.mqttv3.internal.Token#notifyComplete() -> void
public class CompletionNotifier {

    /**
     * Cached after the first successful lookup. No locking, so racing first calls may each look up
     * and store their own Method.
     */
    private static Class targetClass;
    private static Method targetMethod;

    public static void notifyComplete(Object target) {
        try {
            Class clazz = targetClass;
            Method m = targetMethod;

            // Fast path - already succeeded once
            if (m != null) {
                try {
                    // A null target makes invoke throw NullPointerException, which the outer catch
                    // rethrows unchanged.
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
                m = ReflectUtil.findMethod(clazz, "notifyComplete", new Class[]{}, void.class);
                m.setAccessible(true);
                // Written only after setAccessible succeeds, so a failed lookup leaves the cache
                // empty and the next call retries.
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
        // The cast is unchecked under erasure, so any throwable passes through without a throws
        // clause.
        throw (T) thrown;
    }

}
