/*
 * Fetches the payload bytes of a Paho MqttWireMessage through its getPayload method, called by
 * reflection. Lookup happens once: the class, the byte[] return type and the Method are resolved
 * and cached, then each call invokes the cached Method on the given instance. Any throwable,
 * including checked ones, reaches the caller as is.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MessagePayloadReader {

    private static Class targetClass;
    private static Method targetMethod;

    public static byte[] getPayload(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                Class params[] = new Class[0];
                Class returnType = null;
                try {
                    returnType = FunctionDelegateComparator.classForName("[B");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                // Matched by name, no parameters and a byte[] return type, then opened with
                // setAccessible so invoke works on a non-public method.
                method = ReflectUtil.findMethod(clazz, "getPayload", params, returnType);
                method.setAccessible(true);

                targetClass = clazz;
                targetMethod = method;
            }

            Throwable exception = null;
            try {
                return (byte[]) method.invoke(instance);
            } catch (InvocationTargetException ex) {
                // Unwrapping exposes the exception getPayload itself threw.
                exception = ex.getCause();
            } catch (IllegalAccessException ex) {
                exception = ex.getCause();
            }
            throw exception;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
