/*
 * Quiesces a ClientState by invoking its quiesce(long) method reflectively. ClientState and the
 * Method are resolved once, and the cached Method is reused afterwards. Failures from resolution
 * or from quiesce itself reach the caller through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls ClientState.quiesce(long) by reflection and caches the Method after the first lookup.
 */
public class QuiesceBridge {
    // Bridge for ClientState.quiesce(long)
    private static Class targetClass;
    private static Method targetMethod;

    public static void quiesce(Object instance, long arg) {
        Class clazz = targetClass;
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    targetClass = clazz;
                    // Long.TYPE is the primitive long class, so the lookup asks for quiesce(long)
                    // and not for a method taking a Long object.
                    method = ReflectUtil.findMethod(clazz, "quiesce", new Class<?>[]{Long.TYPE}, void.class);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // invoke takes Object arguments, so arg is boxed; for example 500 becomes Long 500
                // and is unboxed back to long 500 for the primitive parameter.
                method.invoke(instance, Long.valueOf(arg));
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
