/*
 * Fetches a received-message persistence key string from a Paho ClientState by reflectively
 * calling getReceivedPersistenceKey with an int. The int overload is chosen by its parameter list,
 * and the Method is then cached in m for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ReceivedKeyBridge {
    private static Method m;
    private static Class<?> c;

    public static String getReceivedPersistenceKey(Object o, int index) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    // The primitive int.class separates this overload from the one that takes a
                    // wire message.
                    Class<?>[] args = { int.class };
                    Class<?> result = FunctionDelegateComparator.classForName("java.lang.String");
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    localMethod = ReflectUtil.findMethod(c, "getReceivedPersistenceKey", args, result);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // index is autoboxed for invoke and unboxed to the int parameter, and the String
                // result is returned as given.
                return (String)localMethod.invoke(o, index);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Any failure propagates unchecked and unwrapped.
            throw rethrow(e);
        }
    }

    // Throws any throwable unchecked; T is inferred as RuntimeException at the call site.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
