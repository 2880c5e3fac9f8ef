/*
 * Returns the maximum in-flight setting of a ClientState through a reflective call to
 * getMaxInFlight. Resolution happens on a call that finds the cached Method still null, and later
 * calls invoke the cached Method directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads ClientState.getMaxInFlight the same way as the in-flight count bridge, but keeps its own cached
 * Method.
 */
public class MaxInFlightBridge {
    // Bridge for ClientState.getMaxInFlight()
    private static Class targetClass;
    private static Method targetMethod;

    public static int getMaxInFlight(Object instance) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    targetClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getMaxInFlight", new Class<?>[0], Integer.TYPE);
                    // Done once before caching, so the cached Method can reach getMaxInFlight even
                    // if it is not public, without repeating this call.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The boxed Integer from invoke is unwrapped; a maximum of 10, for example, comes
                // back as Integer 10 and is returned as 10.
                return ((Integer) method.invoke(instance)).intValue();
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
