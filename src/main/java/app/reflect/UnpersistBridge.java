package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls ClientState.unPersistBufferedMessage with a MqttWireMessage argument by reflection and caches the Method
 * after first use.
 */
public class UnpersistBridge {
    // Bridge for ClientState.unPersistBufferedMessage(MqttWireMessage)
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * arg is typed Object; invoke rejects a value that is not a MqttWireMessage with
     * IllegalArgumentException, and rethrow passes that on.
     */
    public static void unPersistBufferedMessage(Object instance, Object arg) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The parameter class must be loaded before findMethod, which looks the method
                    // up by this one-element signature.
                    Class<?> messageClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "unPersistBufferedMessage", new Class<?>[]{messageClass}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(instance, arg);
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
