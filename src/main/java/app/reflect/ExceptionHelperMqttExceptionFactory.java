/*
 * Builds an MqttException for a reason code by calling createMqttException on ExceptionHelper
 * through reflection. The method is resolved once, with an int parameter and an MqttException
 * return type, then made accessible and cached. The cast on return uses the MqttException class
 * imported at compile time. A missing class becomes NoClassDefFoundError.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttException;

public class ExceptionHelperMqttExceptionFactory {
    /**
     * Returns the MqttException produced by createMqttException(reasonCode), which is called by
     * reflection.
     */
    public static MqttException createMqttException(int reasonCode) {
        try {
            Class targetTmp = targetClass;
            Method methodTmp = methodCache;

            if (methodTmp == null) {
                try {
                    targetTmp = targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ExceptionHelper");
                    methodTmp = ReflectUtil.findMethod(targetTmp, "createMqttException", new Class[]{int.class}, FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException"));
                    methodTmp.setAccessible(true);
                    methodCache = methodTmp;
                }
                catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

            }

            try {
                // targetClass, a Class object, is passed as the receiver. invoke ignores the
                // receiver when the method is static. For an instance method it would reject this
                // receiver with IllegalArgumentException.
                return (MqttException) methodTmp.invoke(targetClass, reasonCode);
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
     * Only the Method is used on the cached path; targetClass is read here as the receiver.
     */
    private static Class targetClass;
    private static Method methodCache;
}
