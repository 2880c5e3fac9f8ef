package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Contract: org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage#setMessageId(int) -> void
public class MessageIdWriter {

    /**
     * Unsynchronized cache, set after the first successful lookup. Racing first calls may each run
     * it.
     */
    private static Class targetClass;
    private static Method targetMethod;

    public static void setMessageId(Object target, int arg0) {
        try {
            Class clazz = targetClass;
            Method m = targetMethod;

            // Fast path - already succeeded once
            if (m != null) {
                try {
                    // arg0 is boxed to Integer for invoke, which unboxes it for the int parameter.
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
                targetClass = clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
                m = ReflectUtil.findMethod(clazz, "setMessageId", new Class[]{int.class}, void.class);
                m.setAccessible(true);
                // Stored only once lookup and setAccessible have succeeded. Otherwise the cache
                // stays null and the next call retries.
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
        // The cast is unchecked under erasure, so any throwable, including a checked cause, leaves
        // unchanged.
        throw (T) thrown;
    }

}
