/*
 * Reads the int count from a Paho CommsTokenStore instance through a reflectively resolved, cached
 * method. The first call looks up count with no parameters and an int return type; later calls
 * reuse the stored Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class CountBridge {
    private static Method m;
    private static Class<?> c;

    public static int count(Object o) {
        try {
            Class<?> localClass = c;
            // m is read once into this local, so the null check and the invoke below use the same
            // reference.
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    Class<?>[] args = new Class<?>[0];
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsTokenStore");
                    localMethod = ReflectUtil.findMethod(c, "count", args, int.class);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the int result, and the cast to Integer unboxes it back to int for
                // the caller.
                return (Integer)localMethod.invoke(o, new Object[0]);
            } catch (InvocationTargetException e) {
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
        throw (T) thrown;
    }
}
