package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttToken;

/**
 * Calls CommsTokenStore.getToken(String) by reflection, returns the MqttToken it yields, and caches the Method
 * after the first lookup.
 */
public class TokenLookupBridge {
    // Bridge for CommsTokenStore.getToken(String)
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * arg should be a String; anything else makes invoke throw IllegalArgumentException, which is
     * rethrown as is.
     */
    public static MqttToken getToken(Object instance, Object arg) throws NoSuchMethodException {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?> str = FunctionDelegateComparator.classForName("java.lang.String");
                    Class<?> tokenClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
                    // The String and MqttToken classes are loaded before the target, so a missing
                    // type fails before any lookup.
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsTokenStore");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getToken", new Class<?>[]{str}, tokenClass);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                return (MqttToken) method.invoke(instance, arg);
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
