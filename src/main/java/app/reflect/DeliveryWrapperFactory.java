package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRel;

// Contract: org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRel#<init>(org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRec) -> void
public class DeliveryWrapperFactory {

    /**
     * Cached constructor, not synchronized. Concurrent first calls may each resolve and store
     * their own instance.
     */
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static MqttPubRel createDeliveryWrapper(Object arg0) {
        try {
            Class clazz = targetClass;
            Constructor ctor = targetConstructor;

            // Fast path - already succeeded once
            if (ctor != null) {
                try {
                    // An arg0 of the wrong type makes newInstance throw IllegalArgumentException,
                    // which the outer catch rethrows unchanged.
                    return (MqttPubRel) ctor.newInstance(arg0);
                } catch (InvocationTargetException e) {
                    // Rethrow the cause unwrapped from the reflection wrapper
                    throw e.getCause();
                } catch (IllegalAccessException e) {
                    throw e.getCause();
                }
            }

            // Slow path - look up and cache the constructor
            try {
                targetClass = clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRel");
                // getDeclaredConstructor throws NoSuchMethodException when no constructor takes
                // exactly this type. It is not converted here, and the outer catch rethrows it.
                ctor = clazz.getDeclaredConstructor(FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPubRec"));
                // Bypass visibility constraints on the declared constructor
                ctor.setAccessible(true);
                // Cached only after setAccessible succeeds, so a failed attempt is retried on the
                // next call.
                targetConstructor = ctor;
            } catch (ClassNotFoundException e) {
                // Report a missing class as NoClassDefFoundError
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                return (MqttPubRel) ctor.newInstance(arg0);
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
