/*
 * Passes a String to the receiveHandshakeResponse method of a Paho WebSocketHandshake through
 * reflection. The Method is resolved from its name, a single String parameter and a void return
 * type on the first call, then cached statically so later calls skip the lookup. The target's
 * exceptions propagate unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HandshakeResponseReceiver {

    private static Class targetClass;
    private static Method targetMethod;

    public static void receive(Object instance, Object p1) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketHandshake");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                Class params[] = new Class[1];
                try {
                    // The parameter type is loaded by name like the target class, and a failure
                    // becomes NoClassDefFoundError.
                    params[0] = FunctionDelegateComparator.classForName("java.lang.String");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                Class returnType = Void.TYPE;
                method = ReflectUtil.findMethod(clazz, "receiveHandshakeResponse", params, returnType);
                method.setAccessible(true);

                targetClass = clazz;
                targetMethod = method;
            }

            Throwable exception = null;
            try {
                // p1 must be a String or null. Any other type makes invoke throw
                // IllegalArgumentException, which escapes through the outer catch.
                method.invoke(instance, p1);
                return;
            } catch (InvocationTargetException ex) {
                exception = ex.getCause();
            } catch (IllegalAccessException ex) {
                exception = ex.getCause();
            }
            throw exception;
        } catch (Throwable undeclared) {
            // Routing through rethrow lets checked exceptions from the handshake leave this method
            // without a throws clause.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
