/*
 * Asks a ClientState to resolve its old tokens with a given MqttException and returns the Vector
 * that resolveOldTokens produces, using a reflective call. The MqttException, Vector and
 * ClientState classes are all resolved by name on the first call, and the Method is cached for
 * later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls ClientState.resolveOldTokens(MqttException) by reflection and returns the Vector it produces.
 */
public class OldTokensBridge {
    // Bridge for ClientState.resolveOldTokens(MqttException), returns Vector
    private static Class targetClass;
    private static Method targetMethod;

    public static Vector resolveOldTokens(Object instance, Object arg) throws NoSuchMethodException {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // dup is loaded first, then Vector, then ClientState; a ClassNotFoundException
                    // at any of these steps stops resolution before anything is cached.
                    Class<?> dup = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException");
                    Class<?> vectorClass = FunctionDelegateComparator.classForName("java.util.Vector");
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "resolveOldTokens", new Class<?>[]{dup}, vectorClass);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // arg is passed as the single MqttException parameter, and the raw Vector cast
                // matches the return type given to the lookup.
                return (Vector) method.invoke(instance, arg);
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
