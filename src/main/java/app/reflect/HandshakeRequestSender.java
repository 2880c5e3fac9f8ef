/*
 * Calls sendHandshakeRequest on a Paho WebSocketHandshake, passing one String argument, through
 * reflection. The class, the parameter type and the Method are resolved once and held in static
 * fields, and each later call only invokes the cached Method. Errors from the target surface as
 * the original throwable, undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HandshakeRequestSender {

    private static Class targetClass;
    private static Method targetMethod;

    public static void send(Object instance, Object p1) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketHandshake");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                // The lookup needs the exact parameter list, here a single String, together with
                // the void return type.
                Class params[] = new Class[1];
                try {
                    params[0] = FunctionDelegateComparator.classForName("java.lang.String");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                Class returnType = Void.TYPE;
                method = ReflectUtil.findMethod(clazz, "sendHandshakeRequest", params, returnType);
                method.setAccessible(true);

                targetClass = clazz;
                // Written after setAccessible, so the cached Method is one already made
                // accessible.
                targetMethod = method;
            }

            Throwable exception = null;
            try {
                // p1 is typed Object but must be a String or null. Anything else makes invoke
                // throw IllegalArgumentException, which the outer catch rethrows.
                method.invoke(instance, p1);
                return;
            } catch (InvocationTargetException ex) {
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
