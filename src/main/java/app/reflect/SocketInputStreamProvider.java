/*
 * Returns the socket input stream of a Paho WebSocketSecureNetworkModule by calling its
 * getSocketInputStream method through reflection. The Method is looked up once, made accessible
 * and cached, and while targetMethod stays null each call repeats the lookup. The target's own
 * exceptions are rethrown unchanged without a throws clause.
 */
package app.reflect;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SocketInputStreamProvider {

    private static Class targetClass;
    private static Method targetMethod;

    public static InputStream getInputStream(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    // These static fields belong to this class only, so the secure module's Method
                    // is cached apart from any other accessor.
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketSecureNetworkModule");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                Class params[] = new Class[0];
                Class returnType = null;
                try {
                    returnType = FunctionDelegateComparator.classForName("java.io.InputStream");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
                method = ReflectUtil.findMethod(clazz, "getSocketInputStream", params, returnType);
                method.setAccessible(true);

                targetClass = clazz;
                targetMethod = method;
            }

            Throwable exception = null;
            try {
                // instance must be a WebSocketSecureNetworkModule. Otherwise invoke throws
                // IllegalArgumentException, which the outer catch rethrows.
                return (InputStream) method.invoke(instance);
            } catch (InvocationTargetException ex) {
                // The cause is what getSocketInputStream itself threw.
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
