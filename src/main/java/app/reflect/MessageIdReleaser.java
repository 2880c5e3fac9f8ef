package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Contract: org.eclipse.paho.client.mqttv3.internal.ClientState#releaseMessageId(int) -> void
public class MessageIdReleaser {

    /**
     * Unsynchronized statics, set after the first successful lookup. Concurrent first calls may
     * each run the lookup.
     */
    private static Class targetClass;
    private static Method targetMethod;

    public static void releaseMessageId(Object target, int arg0) {
        try {
            Class clazz = targetClass;
            Method m = targetMethod;

            // Fast path - already succeeded once
            if (m != null) {
                try {
                    // arg0 is boxed to Integer for invoke, which unboxes it again for the int
                    // parameter.
                    m.invoke(target, arg0);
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
                targetClass = clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                m = ReflectUtil.findMethod(clazz, "releaseMessageId", new Class[]{int.class}, void.class);
                m.setAccessible(true);
                // Assigned only after both the lookup and setAccessible succeed. Otherwise the
                // cache stays null and the next call retries.
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                // Report a missing class as NoClassDefFoundError
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                m.invoke(target, arg0);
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
        // The cast is unchecked under erasure, so the original throwable, including a checked
        // cause, leaves unchanged.
        throw (T) thrown;
    }

}
