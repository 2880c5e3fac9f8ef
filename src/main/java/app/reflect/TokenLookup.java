/*
 * Fetches the MqttToken that a CommsTokenStore holds for a wire message by calling its getToken
 * method reflectively. The first call resolves the parameter, return and owner classes by name,
 * finds the method, makes it accessible and caches it in static fields. Later calls skip the
 * lookup, and every exception is rethrown unchecked, with invocation failures unwrapped to their
 * cause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

import org.eclipse.paho.client.mqttv3.MqttToken;

// Contract: org.eclipse.paho.client.mqttv3.internal.CommsTokenStore#getToken(org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage) -> org.eclipse.paho.client.mqttv3.MqttToken
public class TokenLookup {

    private static Class targetClass;
    /**
     * Null means no lookup has finished, so the next call repeats the slow path.
     */
    private static Method targetMethod;

    /**
     * Returns getToken's result cast to MqttToken, so a null result stays null.
     */
    public static MqttToken getToken(Object target, Object arg0) {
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
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage")};
                // The return type is resolved by name and passed to findMethod, so a method with
                // the same name and parameters but a different return type is not selected.
                Class returnType = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
                targetClass = clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsTokenStore");
                m = ReflectUtil.findMethod(clazz, "getToken", parameterTypes, returnType);
                m.setAccessible(true);
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                // Report a missing class as NoClassDefFoundError
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // Reached only on the first successful lookup; later calls return from the fast
                // path above.
                return (MqttToken) m.invoke(target, arg0);
            } catch (InvocationTargetException e) {
                // Rethrow the cause unwrapped from the reflection wrapper
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, leaves here unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
