/*
 * Reads the MqttWireMessage held by a BufferedMessage by calling its getMessage method through
 * reflection. The message class and BufferedMessage are both resolved by name on the first call,
 * and once the Method is cached it serves later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

/**
 * Calls BufferedMessage.getMessage by reflection and returns the result as MqttWireMessage.
 */
public class MessageGetterBridge {
    // Bridge for BufferedMessage.getMessage()
    private static Class targetClass;
    private static Method targetMethod;

    public static MqttWireMessage getMessage(Object instance) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?> messageClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.BufferedMessage");
                    targetClass = clazz;
                    // messageClass is passed as the expected return type, together with an empty
                    // parameter list for the no-argument getMessage.
                    method = ReflectUtil.findMethod(clazz, "getMessage", new Class<?>[0], messageClass);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The cast gives callers the compile-time MqttWireMessage type; a null result from
                // getMessage passes through as null.
                return (MqttWireMessage) method.invoke(instance);
            } catch (InvocationTargetException ite) {
                // Exceptions thrown inside getMessage are unwrapped from InvocationTargetException
                // before they reach rethrow.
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
