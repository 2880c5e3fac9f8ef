/*
 * Obtains the send-buffered persistence key for a wire message by reflectively calling
 * getSendBufferedPersistenceKey on a Paho ClientState. Resolution happens once: the parameter and
 * return classes are loaded by name, and the matching Method is made accessible and stored in m.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SendBufferedKeyBridge {
    private static Method m;
    private static Class<?> c;

    public static String getSendBufferedPersistenceKey(Object o, Object msg) {
        try {
            Class<?> localClass = c;
            // A null m means no lookup has succeeded yet; a failed lookup leaves it null, so the
            // next call tries again.
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    Class<?>[] args = { FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage") };
                    Class<?> result = FunctionDelegateComparator.classForName("java.lang.String");
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    localMethod = ReflectUtil.findMethod(c, "getSendBufferedPersistenceKey", args, result);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // msg must be an MqttWireMessage or subclass, and the returned String is passed
                // straight back.
                return (String)localMethod.invoke(o, msg);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Failures leave unwrapped and unchecked.
            throw rethrow(e);
        }
    }

    // Throws any throwable unchecked; T is inferred as RuntimeException at the call site.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
