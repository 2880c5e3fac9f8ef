/*
 * Fetches the message text from a Paho MqttException by calling its getMessage method
 * reflectively. The method is resolved against MqttException with a String return type on first
 * use and cached in a static field shared by all callers. Any exception raised inside getMessage
 * propagates as itself through the unchecked rethrow helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MessageGetter {
    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * Calls getMessage on an MqttException, the class ThrowableExceptionFactory constructs, and returns
     * its String result unchanged, null included.
     */
    public static String getMessage(Object target) {
        try {
            Class<?> klass = targetClass;
            Method method = targetMethod;
            // resolved once, then cached
            if (method == null) {
                try {
                    final Class<?> returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException"), "getMessage", new Class<?>[]{}, returnType);
                    method.setAccessible(true);
                    // Caching happens after setAccessible, so every cached Method is already
                    // accessible.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Because the Method is taken from MqttException, invoke accepts instances of it
                // or its subclasses; any other object raises IllegalArgumentException, which is
                // rethrown unchecked.
                return (String) method.invoke(target, new Object[]{});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
