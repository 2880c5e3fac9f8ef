/*
 * Reads the quality-of-service level of a Paho MqttMessage through a getQos method resolved by
 * reflection. The Method is found once, made accessible and cached in a static field, after which
 * each call only invokes it. Exceptions from getQos itself are rethrown as they are, without a
 * checked declaration.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QosGetter {
    private static Class<?> targetClass;
    private static Method targetMethod;

    /**
     * target must be an instance of MqttMessage, the class QosSetter and RetainedSetter also use; any
     * other type makes invoke throw IllegalArgumentException.
     */
    public static int getQos(Object target) {
        try {
            Class<?> klass = targetClass;
            Method method = targetMethod;
            // resolved once, then cached
            if (method == null) {
                try {
                    // Integer.TYPE requests the primitive int return type, so invoke hands back a
                    // boxed Integer.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage"), "getQos", new Class<?>[]{}, Integer.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast yields an Integer that is auto-unboxed to the int return value; a boxed
                // 2, for example, returns 2.
                return (Integer) method.invoke(target, new Object[]{});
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
