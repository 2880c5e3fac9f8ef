/*
 * Gets the received persistence key for a wire message from a Paho ClientState by calling the
 * MqttWireMessage overload of getReceivedPersistenceKey through reflection. The parameter and
 * return classes are loaded by name, the method is matched against them, and it is cached in m.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ReceivedKeyByMessageBridge {
    private static Method m;
    private static Class<?> c;

    public static String getReceivedPersistenceKey(Object o, Object msg) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    // Passing MqttWireMessage as the single parameter type selects this overload
                    // rather than the int one.
                    Class<?>[] args = { FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage") };
                    Class<?> result = FunctionDelegateComparator.classForName("java.lang.String");
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    localMethod = ReflectUtil.findMethod(c, "getReceivedPersistenceKey", args, result);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // msg must be an MqttWireMessage or subclass, or invoke rejects it with
                // IllegalArgumentException.
                return (String)localMethod.invoke(o, msg);
            } catch (InvocationTargetException e) {
                // Rethrows the exception raised inside the target method itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Throws any throwable unchecked; T is inferred as RuntimeException at the call site.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
