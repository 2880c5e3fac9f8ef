/*
 * Removes and returns the MqttToken that a CommsTokenStore holds for a wire message by calling its
 * removeToken method reflectively. The first call resolves the classes by name, finds the method
 * by name, parameter type and return type, makes it accessible and caches it in static fields.
 * Later calls invoke the cached Method directly, and failures reach the caller undeclared, with
 * the target's own exceptions unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

import org.eclipse.paho.client.mqttv3.MqttToken;

// Contract: org.eclipse.paho.client.mqttv3.internal.CommsTokenStore#removeToken(org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage) -> org.eclipse.paho.client.mqttv3.MqttToken
public class TokenRemover {

    private static Class targetClass;
    /**
     * Shared by all callers of this class; assigned only after setAccessible, so the fast path
     * never sees a half-prepared Method.
     */
    private static Method targetMethod;

    public static MqttToken removeToken(Object target, Object arg0) {
        try {
            Class clazz = targetClass;
            Method m = targetMethod;

            // Fast path - already succeeded once
            if (m != null) {
                try {
                    return (MqttToken) m.invoke(target, arg0);
                } catch (InvocationTargetException e) {
                    // Rethrow the cause unwrapped from the reflection wrapper
                    throw e.getCause();
                } catch (IllegalAccessException e) {
                    throw e.getCause();
                }
            }

            // Slow path - look up and cache the method
            try {
                // One parameter type, matching the single wire-message argument passed to invoke.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage")};
                Class returnType = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
                targetClass = clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsTokenStore");
                m = ReflectUtil.findMethod(clazz, "removeToken", parameterTypes, returnType);
                // Lets invoke reach the method even when it is not public; without it invoke would
                // raise IllegalAccessException.
                m.setAccessible(true);
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                // Report a missing class as NoClassDefFoundError
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // The result is cast to MqttToken; a null result is returned as null.
                return (MqttToken) m.invoke(target, arg0);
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
        // The erased cast means the compiler checks nothing here; the Throwable propagates as it
        // is.
        throw (T) thrown;
    }

}
