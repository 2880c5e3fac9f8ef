/*
 * Invokes the no-argument closeOutputStream method of a Paho WebSocketReceiver through reflection.
 * Its Method is cached in static fields after the first lookup, and the other WebSocketReceiver
 * accessors keep their own separate caches. Exceptions from the target come through unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WebSocketReceiverOutputStreamCloser {

    private static Class targetClass;
    private static Method targetMethod;

    public static void closeOutputStream(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketReceiver");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                Class params[] = new Class[0];
                Class returnType = Void.TYPE;
                // Resolved from its name, an empty parameter list and a void return type, then
                // opened with setAccessible for the invoke below.
                method = ReflectUtil.findMethod(clazz, "closeOutputStream", params, returnType);
                method.setAccessible(true);

                targetClass = clazz;
                targetMethod = method;
            }

            Throwable exception = null;
            try {
                method.invoke(instance);
                return;
            } catch (InvocationTargetException ex) {
                // The cause is what closeOutputStream threw, handed on in place of the reflection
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
        // Erasure makes this cast unchecked, so the original throwable is thrown as is.
        throw (T) thrown;
    }

}
