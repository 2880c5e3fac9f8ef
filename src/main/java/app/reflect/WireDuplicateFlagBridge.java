/*
 * Sets the duplicate flag on any Paho MqttWireMessage by reflectively calling its
 * setDuplicate(boolean). The method is resolved on the base MqttWireMessage class and cached in m,
 * so the same handle works for any subclass instance passed as o.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class WireDuplicateFlagBridge {
    /**
     * Null until the first successful lookup; a failed lookup leaves it null, so the next call
     * retries.
     */
    private static Method m;
    private static Class<?> c;

    public static void setDuplicate(Object o, boolean value) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    Class<?>[] args = { boolean.class };
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
                    localMethod = ReflectUtil.findMethod(c, "setDuplicate", args, void.class);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // value is autoboxed for invoke and unboxed back into the primitive parameter.
                localMethod.invoke(o, value);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Failures propagate unchecked, with the invocation wrappers already removed.
            throw rethrow(e);
        }
    }

    // Throws any throwable unchecked; T is inferred as RuntimeException at the call site.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
