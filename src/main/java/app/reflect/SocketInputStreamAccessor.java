/*
 * Gets the socket input stream of a Paho WebSocketNetworkModule by calling its
 * getSocketInputStream method through reflection. On the first call the class, the InputStream
 * return type and the Method are resolved and cached in static fields, and later calls only
 * invoke. Failures inside the target reach the caller as the original exception, undeclared.
 */
package app.reflect;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SocketInputStreamAccessor {

    private static Class targetClass;
    private static Method targetMethod;

    public static InputStream getInputStream(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketNetworkModule");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                Class params[] = new Class[0];
                Class returnType = null;
                try {
                    // The return type is passed to the lookup alongside the name and the empty
                    // parameter list.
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
                // The stream is returned as the target produced it, cast to InputStream. This
                // method neither wraps nor closes it.
                return (InputStream) method.invoke(instance);
            } catch (InvocationTargetException ex) {
                exception = ex.getCause();
            } catch (IllegalAccessException ex) {
                exception = ex.getCause();
            }
            throw exception;
        } catch (Throwable undeclared) {
            // Reflection errors, such as IllegalArgumentException for a wrong instance type, also
            // leave here undeclared.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
