/*
 * Forwards a result notification (a wire message, a token and an exception) to a ClientState
 * instance through reflection. On first use the Method is found from the three parameter types and
 * cached in static fields, and later calls go straight to it. Exceptions raised inside
 * notifyResult reach the caller unwrapped and undeclared, so callers see the target's own
 * failures.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Contract: org.eclipse.paho.client.mqttv3.internal.ClientState#notifyResult(org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage, org.eclipse.paho.client.mqttv3.MqttToken, org.eclipse.paho.client.mqttv3.MqttException) -> void
public class ResultNotifier {

    private static Class targetClass;
    /**
     * Written last, only after setAccessible succeeds, so a non-null value is always ready to
     * invoke.
     */
    private static Method targetMethod;

    /**
     * The arguments are typed Object; Method.invoke checks them against the parameter types at
     * call time and throws IllegalArgumentException on a mismatch, which rethrow passes on.
     */
    public static void notifyResult(Object target, Object arg0, Object arg1, Object arg2) {
        try {
            Class clazz = targetClass;
            Method m = targetMethod;

            // Fast path - already succeeded once
            if (m != null) {
                try {
                    m.invoke(target, arg0, arg1, arg2);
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
                // The array must follow the target's parameter order (wire message, token,
                // exception) or the lookup will not match.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage"), FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken"), FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException")};
                targetClass = clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                m = ReflectUtil.findMethod(clazz, "notifyResult", parameterTypes, void.class);
                m.setAccessible(true);
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                // Report a missing class as NoClassDefFoundError
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // invoke passes null arguments through unchanged; the null it returns for a void
                // method is ignored.
                m.invoke(target, arg0, arg1, arg2);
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
        // The cast to T is erased at runtime, so a checked Throwable escapes without being
        // declared.
        throw (T) thrown;
    }

}
