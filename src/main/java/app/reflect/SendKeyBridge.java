/*
 * Returns the send persistence key of a wire message by calling getSendPersistenceKey on a Paho
 * ClientState through reflection. On first use the method is matched by name, one MqttWireMessage
 * parameter and a String return, then made accessible and cached in m.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SendKeyBridge {
    private static Method m;
    private static Class<?> c;

    public static String getSendPersistenceKey(Object o, Object msg) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    // Loading the parameter class can itself throw ClassNotFoundException, which
                    // is converted below like the others.
                    Class<?>[] args = { FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage") };
                    Class<?> result = FunctionDelegateComparator.classForName("java.lang.String");
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    localMethod = ReflectUtil.findMethod(c, "getSendPersistenceKey", args, result);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast to String only narrows the Object that invoke returns.
                return (String)localMethod.invoke(o, msg);
            } catch (InvocationTargetException e) {
                // The target method's own exception is rethrown, not its reflective wrapper.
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
