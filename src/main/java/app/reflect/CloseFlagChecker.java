/*
 * Calls isCloseFlag on a Paho WebSocketFrame through reflection and returns its boolean. The first
 * call resolves the class and method and caches them in static fields, and later calls only
 * invoke. Any failure, checked or not, reaches the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CloseFlagChecker {

    private static Class targetClass;
    private static Method targetMethod;

    public static boolean isClosed(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            // Only targetMethod marks the cache as filled, and it is stored last, so a lookup that
            // throws is retried on the next call.
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketFrame");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                Class params[] = new Class[0];
                Class returnType = Boolean.TYPE;
                method = ReflectUtil.findMethod(clazz, "isCloseFlag", params, returnType);
                method.setAccessible(true);

                targetClass = clazz;
                targetMethod = method;
            }

            Throwable exception = null;
            try {
                return (Boolean) method.invoke(instance);
            } catch (InvocationTargetException ex) {
                // The caller gets the exception isCloseFlag itself threw instead of the reflection
                // wrapper.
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
