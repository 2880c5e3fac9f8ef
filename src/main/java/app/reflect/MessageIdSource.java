package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Contract: org.eclipse.paho.client.mqttv3.internal.ClientState#getNextMessageId() -> int
public class MessageIdSource {

    /**
     * Cached after the first successful lookup. No locking, so concurrent first calls may each
     * resolve and overwrite it.
     */
    private static Class targetClass;
    private static Method targetMethod;

    public static int getNextMessageId(Object target) {
        try {
            Class clazz = targetClass;
            Method m = targetMethod;

            // Fast path - already succeeded once
            if (m != null) {
                try {
                    // invoke boxes the int result, and the Integer cast unboxes it again for the
                    // int return.
                    return (Integer) m.invoke(target);
                } catch (InvocationTargetException e) {
                    // Rethrow the cause unwrapped from the reflection wrapper
                    throw e.getCause();
                } catch (IllegalAccessException e) {
                    throw e.getCause();
                }
            }

            // Slow path - look up and cache the method
            try {
                targetClass = clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                m = ReflectUtil.findMethod(clazz, "getNextMessageId", new Class[]{}, int.class);
                m.setAccessible(true);
                // Assigned only after setAccessible succeeds, so a failed lookup is retried on the
                // next call.
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                // Report a missing class as NoClassDefFoundError
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                return (Integer) m.invoke(target);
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
        // The cast is unchecked under erasure, so the original throwable escapes without being
        // declared.
        throw (T) thrown;
    }

}
