/*
 * Hands an MqttException to a Token by invoking its setException method reflectively. The Token
 * and MqttException classes are resolved by name on the first call. The parameter type held in dup
 * ties the lookup to the one-argument setException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invokes Token.setException by reflection; the class is found by name on the first call and the
 * Method is cached for later calls.
 */
public class ExceptionSetBridge {
    // Bridge for Token.setException(MqttException)
    private static Class targetClass;
    /**
     * Written only after findMethod and setAccessible both succeed, so a Method that is only half
     * prepared is not cached.
     */
    private static Method targetMethod;

    public static void setException(Object instance, Object exception) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?> dup = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException");
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                    // targetClass is stored before the method lookup; if that lookup throws,
                    // targetClass stays set while targetMethod stays null, and the next call
                    // repeats the whole resolution.
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "setException", new Class<?>[]{dup}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(instance, exception);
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
