/*
 * Calls the no-argument clear method of a Paho CommsTokenStore instance reflectively. The Method
 * is resolved once, made accessible and stored in m; while m stays null, each call repeats the
 * lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ClearBridge {
    /**
     * Cached handle; a null value is what triggers resolution on the next call.
     */
    private static Method m;
    private static Class<?> c;

    public static void clear(Object o) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    Class<?>[] args = new Class<?>[0];
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.CommsTokenStore");
                    localMethod = ReflectUtil.findMethod(c, "clear", args, void.class);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    // A missing Paho class becomes NoClassDefFoundError, which the outer catch
                    // then rethrows as is.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                localMethod.invoke(o, new Object[0]);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Any throwable from lookup or invocation passes through here unwrapped and unchecked.
            throw rethrow(e);
        }
    }

    // Throws any throwable unchecked; T is inferred as RuntimeException at the call site.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
