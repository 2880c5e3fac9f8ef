package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls CommsCallback.asyncOperationComplete with an MqttToken by reflection; the class and Method are
 * resolved on the first call only.
 */
public class OperationCompleteBridge {
    // Bridge for CommsCallback.asyncOperationComplete(MqttToken)
    private static Class targetClass;
    private static Method targetMethod;

    public static void asyncOperationComplete(Object instance, Object arg) {
        Class clazz = targetClass;
        try {
            // The unsynchronized check lets concurrent first calls each run the lookup, and each
            // then stores its own result in the cache.
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?> tokenClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "asyncOperationComplete", new Class<?>[]{tokenClass}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // arg must be an MqttToken or null; any other type makes invoke throw
                // IllegalArgumentException.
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
