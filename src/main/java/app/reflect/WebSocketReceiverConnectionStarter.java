/*
 * Starts a Paho WebSocketReceiver by calling its start method with one String argument through
 * reflection. On the first call the Method is found by name, a single String parameter and a void
 * return type, then made accessible and cached, and later calls reuse it. Exceptions thrown by
 * start reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WebSocketReceiverConnectionStarter {

    private static Class targetClass;
    private static Method targetMethod;

    public static void start(Object instance, Object p1) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketReceiver");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                Class params[] = new Class[1];
                try {
                    params[0] = FunctionDelegateComparator.classForName("java.lang.String");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                Class returnType = Void.TYPE;
                method = ReflectUtil.findMethod(clazz, "start", params, returnType);
                method.setAccessible(true);

                // Both fields are set only after the lookup and setAccessible succeed, so an
                // exception there leaves the cache empty and the next call retries.
                targetClass = clazz;
                targetMethod = method;
            }

            Throwable exception = null;
            try {
                // p1 is passed on as given, and it must be a String or null for invoke to accept
                // it.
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
