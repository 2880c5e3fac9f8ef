/*
 * Retrieves the MqttWireMessage held by a Paho Token through a reflective call to getWireMessage.
 * The return class is loaded by name and used with an empty parameter list to match the method,
 * which is then made accessible and cached in m for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

public class WireMessageBridge {
    private static Method m;
    private static Class<?> c;

    public static MqttWireMessage getWireMessage(Object o) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    Class<?>[] args = new Class<?>[0];
                    // Loading MqttWireMessage here can fail separately from loading Token, and
                    // both paths end in NoClassDefFoundError.
                    Class<?> result = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
                    localMethod = ReflectUtil.findMethod(c, "getWireMessage", args, result);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The result is cast to the compile-time MqttWireMessage type imported above.
                return (MqttWireMessage)localMethod.invoke(o, new Object[0]);
            } catch (InvocationTargetException e) {
                // Exceptions thrown inside getWireMessage are unwrapped before rethrowing.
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
