/*
 * Builds an MqttWireMessage from a Paho MqttPersistable by calling
 * MqttWireMessage.createWireMessage reflectively. The method is matched by name, one
 * MqttPersistable parameter and an MqttWireMessage return, then made accessible and cached in m,
 * and each later call only invokes it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

public class WireMessageFactory {
    private static Method m;
    private static Class<?> c;

    /**
     * o must be an MqttPersistable, or invoke throws IllegalArgumentException, which passes to the
     * caller as is.
     */
    public static MqttWireMessage createWireMessage(Object o) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    Class<?>[] args = { FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttPersistable") };
                    Class<?> result = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
                    localMethod = ReflectUtil.findMethod(c, "createWireMessage", args, result);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // createWireMessage is static, so invoke ignores the receiver and the class object
                // c only fills that slot; o travels in the argument array.
                return (MqttWireMessage)localMethod.invoke(c, new Object[] { o });
            } catch (InvocationTargetException e) {
                // Whatever createWireMessage throws reaches the caller unwrapped.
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
