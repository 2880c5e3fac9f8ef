/*
 * Runs clearState on a Paho ClientState through a reflectively resolved, cached Method with no
 * parameters and a void return. The lookup happens on the first call only, after which m holds the
 * accessible handle.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class StateClearBridge {
    private static Method m;
    private static Class<?> c;

    public static void clearState(Object o) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    Class<?>[] args = new Class<?>[0];
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    // void.class as the expected return type matches a method declared void.
                    localMethod = ReflectUtil.findMethod(c, "clearState", args, void.class);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns null for a void method, so its result is ignored.
                localMethod.invoke(o, new Object[0]);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Checked or not, every failure leaves here unwrapped.
            throw rethrow(e);
        }
    }

    // Throws any throwable unchecked; T is inferred as RuntimeException at the call site.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
