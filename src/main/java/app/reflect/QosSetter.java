/*
 * Sets the quality-of-service level on a Paho MqttMessage through a reflective call to
 * setQos(int). The Method is resolved and opened on the first call and kept in a static field for
 * reuse. Exceptions thrown by setQos are passed to the caller unwrapped and unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class QosSetter {
    private static Class<?> targetClass;
    private static Method targetMethod;

    public static void setQos(Object target, int qos) {
        try {
            Class<?> klass = targetClass;
            Method method = targetMethod;
            // resolved once, then cached
            if (method == null) {
                try {
                    // Integer.TYPE names the primitive int parameter, not the Integer wrapper.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttMessage"), "setQos", new Class<?>[]{Integer.TYPE}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // qos is boxed to Integer for the varargs call and unboxed by invoke into the int
                // parameter, so the value arrives unchanged; 1 stays 1.
                method.invoke(target, qos);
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
