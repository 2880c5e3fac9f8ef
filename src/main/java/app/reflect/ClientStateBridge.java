package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls CommsCallback.setClientState with a ClientState by reflection; the Method is cached after the first
 * lookup.
 */
public class ClientStateBridge {
    // Bridge for CommsCallback.setClientState(ClientState)
    private static Class targetClass;
    private static Method targetMethod;

    public static void setClientState(Object instance, Object arg) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Here ClientState is the parameter type, not the target; the target is CommsCallback.
                    Class<?> stateClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsCallback");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "setClientState", new Class<?>[]{stateClass}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // A missing class surfaces as NoClassDefFoundError, which rethrow passes on
                    // unchanged.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                method.invoke(instance, arg);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
