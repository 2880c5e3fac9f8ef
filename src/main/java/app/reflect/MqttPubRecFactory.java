package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRec;

// Contract: org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRec#<init>(org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish) -> void
public class MqttPubRecFactory {

    /**
     * Cached constructor with no locking. Concurrent first calls may each resolve and store it.
     */
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static MqttPubRec createMessageWrapper(Object arg0) {
        try {
            Class clazz = targetClass;
            Constructor ctor = targetConstructor;

            // Fast path - already succeeded once
            if (ctor != null) {
                try {
                    // newInstance checks arg0 against the parameter type and throws
                    // IllegalArgumentException on a mismatch, which is rethrown as is.
                    return (MqttPubRec) ctor.newInstance(arg0);
                } catch (InvocationTargetException e) {
                    // Rethrow the cause unwrapped from the reflection wrapper
                    throw e.getCause();
                } catch (IllegalAccessException e) {
                    throw e.getCause();
                }
            }

            // Slow path - look up and cache the constructor
            try {
                targetClass = clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRec");
                // If no declared constructor takes exactly this type, NoSuchMethodException is
                // thrown. The outer catch passes it on unconverted.
                ctor = clazz.getDeclaredConstructor(FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish"));
                // Bypass visibility constraints on the declared constructor
                ctor.setAccessible(true);
                // Cached last, so the fast path is used only once resolution and setAccessible
                // have both succeeded.
                targetConstructor = ctor;
            } catch (ClassNotFoundException e) {
                // Report a missing class as NoClassDefFoundError
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                return (MqttPubRec) ctor.newInstance(arg0);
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
        // The cast is unchecked under erasure, so the throwable escapes undeclared.
        throw (T) thrown;
    }

}
