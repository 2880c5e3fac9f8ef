/*
 * Runs the execute method of a Paho WebSocketHandshake instance through reflection. A null
 * targetMethod means nothing is resolved yet: the first call loads the class, finds the
 * no-argument void method, opens its access and caches it, and later calls only invoke.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HandshakeExecutor {

    private static Class targetClass;
    private static Method targetMethod;

    public static void execute(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketHandshake");
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                Class params[] = new Class[0];
                Class returnType = Void.TYPE;
                // The lookup is given the name, an empty parameter list and a void return type.
                method = ReflectUtil.findMethod(clazz, "execute", params, returnType);
                method.setAccessible(true);

                targetClass = clazz;
                targetMethod = method;
            }

            Throwable exception = null;
            try {
                method.invoke(instance);
                return;
            } catch (InvocationTargetException ex) {
                // invoke wraps anything execute throws, and taking the cause hands the caller the
                // handshake's own exception.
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
        // T is erased and inferred as RuntimeException at the call site, so the compiler allows a
        // checked exception to be thrown here unchanged.
        throw (T) thrown;
    }

}
