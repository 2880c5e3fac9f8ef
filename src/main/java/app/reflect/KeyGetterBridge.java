/*
 * Fetches the key String of an MqttWireMessage by invoking its getKey method reflectively. The
 * lookup runs only while the cached Method is null. The Token getKey bridge has its own separate
 * fields, so each class's Method is resolved and cached independently.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls MqttWireMessage.getKey by reflection; the resolved Method is kept in a static field and reused.
 */
public class KeyGetterBridge {
    // Bridge for MqttWireMessage.getKey()
    private static Class targetClass;
    private static Method targetMethod;

    public static String getKey(Object instance) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class<?> str = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getKey", new Class<?>[0], str);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // ClassNotFoundException is checked, so it is turned into a
                    // NoClassDefFoundError carrying the missing class name; the outer catch then
                    // passes that error on unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                return (String) method.invoke(instance);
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
        // The cast to T is erased at runtime, so the original throwable leaves as it is, and the
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
