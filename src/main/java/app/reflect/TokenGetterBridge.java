/*
 * Returns the MqttToken attached to a BufferedMessage by calling its getToken method reflectively.
 * MqttToken and BufferedMessage are resolved by name on the first call; once the Method is cached,
 * later calls go straight to invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttToken;

/**
 * Calls BufferedMessage.getToken by reflection and returns the result as MqttToken.
 */
public class TokenGetterBridge {
    // Bridge for BufferedMessage.getToken()
    private static Class targetClass;
    /**
     * Shares nothing with the CommsTokenStore getToken bridge; each bridge caches its own Method
     * for its own class.
     */
    private static Method targetMethod;

    public static MqttToken getToken(Object instance) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?> tokenClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.BufferedMessage");
                    targetClass = clazz;
                    // The empty parameter array selects the no-argument getToken, with tokenClass
                    // as the expected return type.
                    method = ReflectUtil.findMethod(clazz, "getToken", new Class<?>[0], tokenClass);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The cast types the result for callers; an exception inside getToken is unwrapped
                // below before rethrow.
                return (MqttToken) method.invoke(instance);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
