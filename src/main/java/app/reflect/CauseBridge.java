/*
 * Invokes getCause on a Paho MqttException through reflection and returns the Throwable it yields.
 * The first call resolves the method and caches it in a static field; later calls only invoke it,
 * and every failure leaves as an unchecked throw.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CauseBridge {
    private static Method m;
    private static Class<?> c;

    public static Throwable getCause(Object o) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    Class<?> result = FunctionDelegateComparator.classForName("java.lang.Throwable");
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException");
                    // The lookup is matched on the name, an empty parameter list and a Throwable
                    // return type.
                    localMethod = ReflectUtil.findMethod(c, "getCause", new Class<?>[0], result);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Throwable)localMethod.invoke(o, new Object[0]);
            } catch (InvocationTargetException e) {
                // Unwraps the target's own exception so callers see it, not the reflective
                // wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Throws any throwable unchecked; T is inferred as RuntimeException at the call site.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets the original throwable escape unchanged.
        throw (T) thrown;
    }
}
