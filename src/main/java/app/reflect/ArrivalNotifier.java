package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Contract: org.eclipse.paho.client.mqttv3.internal.CommsCallback#messageArrived(org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish) -> void
public class ArrivalNotifier {

    /**
     * Unsynchronized cache, set after the first successful lookup. Simultaneous first calls may
     * each perform it.
     */
    private static Class targetClass;
    private static Method targetMethod;

    public static void messageArrived(Object target, Object arg0) {
        try {
            Class clazz = targetClass;
            Method m = targetMethod;

            // Fast path - already succeeded once
            if (m != null) {
                try {
                    // A mistyped arg0 gives IllegalArgumentException and a null target gives
                    // NullPointerException. Both are rethrown unchanged.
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
                // The parameter type is resolved before the owner class. Either name missing ends
                // in NoClassDefFoundError below.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish")};
                targetClass = clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback");
                m = ReflectUtil.findMethod(clazz, "messageArrived", parameterTypes, void.class);
                m.setAccessible(true);
                // Assigned only after setAccessible returns, so an earlier failure leaves the
                // cache null for a retry.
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
        // The cast is unchecked under erasure, so checked causes leave without being declared.
        throw (T) thrown;
    }

}
