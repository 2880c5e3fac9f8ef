/*
 * Invokes the no-argument stop method of a Paho WebSocketReceiver through reflection. The Method
 * is looked up and made accessible on the first call, then cached in targetMethod so later calls
 * go straight to invoke. Exceptions raised inside stop reach the caller as themselves, without a
 * throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConnectionStopper {

    private static Class targetClass;
    private static Method targetMethod;

    public static void stop(Object instance) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketReceiver");
                } catch (ClassNotFoundException ex) {
                    // Turning the checked ClassNotFoundException into an Error keeps the failure
                    // unchecked, and the outer catch passes it on unchanged.
                    throw new NoClassDefFoundError(ex.getMessage());
                }

                Class params[] = new Class[0];
                Class returnType = Void.TYPE;
                method = ReflectUtil.findMethod(clazz, "stop", params, returnType);
                // Lets invoke reach stop even when it is not public.
                method.setAccessible(true);

                targetClass = clazz;
                targetMethod = method;
            }

            Throwable exception = null;
            try {
                method.invoke(instance);
                return;
            } catch (InvocationTargetException ex) {
                exception = ex.getCause();
            } catch (IllegalAccessException ex) {
                exception = ex.getCause();
            }
            throw exception;
        } catch (Throwable undeclared) {
            // Every throwable, checked ones included, leaves through rethrow, so this method needs
            // no throws clause.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
