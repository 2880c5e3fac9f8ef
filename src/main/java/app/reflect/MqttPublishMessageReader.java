/*
 * Returns the MqttMessage carried by a Paho MqttPublish object by calling its getMessage method
 * through reflection. The declaring class, the expected return type and the Method itself are
 * resolved on the first call. The Method is then held in a static field for every later call.
 * Errors from resolution or from getMessage reach the caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttPublishMessageReader {
    private static Method cachedMethod;
    private static Class cachedClass;
    public static MqttMessage readMessage(Object target) {
        try {
            Class cachedClass;
            Method cachedMethod;
            Class[] args;
            Class ret;
            cachedClass = MqttPublishMessageReader.cachedClass;
            cachedMethod = MqttPublishMessageReader.cachedMethod;
            // Look the method up once and cache it
            if (cachedMethod == null) {
                try{
                    args = new Class[]{};
                    // The return type is resolved by name as well and handed to
                    // ReflectUtil.findMethod together with the empty parameter list.
                    ret  = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage");
                    cachedClass = MqttPublishMessageReader.cachedClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish");
                    cachedMethod = ReflectUtil.findMethod(cachedClass, "getMessage", args, ret);
                    cachedMethod.setAccessible(true);
                    MqttPublishMessageReader.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // The cast accepts any MqttMessage, or null, that getMessage returns.
                return (org.eclipse.paho.client.mqttv3.MqttMessage) cachedMethod.invoke(target);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Covers the NoClassDefFoundError from a failed class lookup as well as exceptions
            // raised by getMessage.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
