package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttToken;

/**
 * Calls y9fNH3.getToken by reflection and returns the result as MqttToken.
 */
public class TokenGetterBridge {
    // Bridge for y9fNH3.getToken()
    private static Class targetClass;
    /**
     * Written only after setAccessible has run, so a cached Method has already been made
     * accessible.
     */
    private static Method targetMethod;

    public static MqttToken getToken(Object instance) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?> tokenClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.xg35j1");
                    clazz = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.y9fNH3");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getToken", new Class<?>[0], tokenClass);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // If getToken is an instance method, a null instance makes invoke throw
                // NullPointerException.
                return (MqttToken) method.invoke(instance);
            } catch (InvocationTargetException ite) {
                // Callers receive the getter's own exception, not the reflective wrapper.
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
