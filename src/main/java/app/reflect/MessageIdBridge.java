/*
 * Reads the message id of a Paho MqttPublish through a cached reflective call to getMessageId. The
 * first call resolves the method, matched by name, no parameters and an int return, and keeps it
 * in m for reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class MessageIdBridge {
    private static Method m;
    private static Class<?> c;

    public static int getMessageId(Object o) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    Class<?>[] args = new Class<?>[0];
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish");
                    localMethod = ReflectUtil.findMethod(c, "getMessageId", args, int.class);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke returns the int boxed, so the Integer cast unboxes it for the int
                // return.
                return (Integer)localMethod.invoke(o, new Object[0]);
            } catch (InvocationTargetException e) {
                // Rethrows what getMessageId itself threw instead of the
                // InvocationTargetException.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Lets even checked exceptions out without a throws clause.
            throw rethrow(e);
        }
    }

    // Throws any throwable unchecked; T is inferred as RuntimeException at the call site.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
