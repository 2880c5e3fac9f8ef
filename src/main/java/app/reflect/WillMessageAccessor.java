/*
 * Reads the will message from an MqttConnectOptions object through reflection and returns it typed
 * as MqttMessage. The getter is resolved once, made accessible and cached. An exception from the
 * getter is unwrapped, and a missing class becomes NoClassDefFoundError.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class WillMessageAccessor {
    /**
     * Returns getWillMessage() typed as MqttMessage. The lookup needs that class as the return type, so
     * both classes must load.
     */
    public static MqttMessage getWillMessage(Object x) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttConnectOptions");
                    Class classTmp = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage");
                    methodTmp = ReflectUtil.findMethod( targetTmp, "getWillMessage", new Class[0], classTmp);
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    // As an Error, this is not caught by a caller's catch of Exception.
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                // The cast uses MqttMessage as imported at compile time. A null will message comes
                // back as null.
                return (MqttMessage) methodTmp.invoke(x);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Filled by the first successful lookup and then reused by every call.
     */
    private static Class targetClass;
    private static Method methodCache;
}
