package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls Token.markComplete with a MqttWireMessage and an MqttException by reflection and caches the Method after
 * the first lookup.
 */
public class MarkCompleteBridge {
    // Bridge for Token.markComplete(MqttWireMessage, MqttException)
    private static Class targetClass;
    private static Method targetMethod;

    public static void markComplete(Object instance, Object arg1, Object arg2) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?> messageClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
                    Class<?> dup = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException");
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                    targetClass = clazz;
                    // Parameter types are listed message type first, then MqttException, matching the
                    // declared order.
                    method = ReflectUtil.findMethod(clazz, "markComplete", new Class<?>[]{messageClass, dup}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // A missing class among all three surfaces as NoClassDefFoundError.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // arg1 and arg2 follow that order; arguments of the wrong types make invoke throw
                // IllegalArgumentException.
                method.invoke(instance, arg1, arg2);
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
