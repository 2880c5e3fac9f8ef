/*
 * Stores an MqttToken in a CommsTokenStore together with a String by calling saveToken
 * reflectively. The MqttToken, String and CommsTokenStore classes are resolved by name on the
 * first call, and the cached Method is reused after that.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls CommsTokenStore.saveToken(MqttToken, String) by reflection and caches the resolved Method in a static
 * field.
 */
public class TokenSaveBridge {
    // Bridge for CommsTokenStore.saveToken(MqttToken, String)
    private static Class targetClass;
    private static Method targetMethod;

    public static void saveToken(Object instance, Object arg1, Object arg2) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?> tokenClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken");
                    Class<?> str = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsTokenStore");
                    targetClass = clazz;
                    // The parameter order, MqttToken then String, selects the two-argument
                    // saveToken.
                    method = ReflectUtil.findMethod(clazz, "saveToken", new Class<?>[]{tokenClass, str}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // invoke maps arguments by position, so arg1 must be the token and arg2 the
                // String; swapped or wrong types make invoke throw IllegalArgumentException, which
                // rethrow passes on.
                method.invoke(instance, arg1, arg2);
            } catch (InvocationTargetException ite) {
                // Unwraps the reflective wrapper so callers see the exception saveToken itself
                // threw.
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
