/*
 * Sets the duplicate flag on a Paho MqttPublish object by calling its setDuplicate(boolean)
 * reflectively. The Method is resolved on first use, made accessible and cached in m, so repeated
 * calls skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DuplicateFlagBridge {
    private static Method m;
    private static Class<?> c;

    public static void setDuplicate(Object o, boolean value) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    // The primitive boolean.class is needed here, because a lookup with
                    // Boolean.class describes a different signature.
                    Class<?>[] args = { boolean.class };
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttPublish");
                    localMethod = ReflectUtil.findMethod(c, "setDuplicate", args, void.class);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // value is autoboxed for invoke and unboxed again to match the primitive
                // parameter.
                localMethod.invoke(o, value);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            // Every throwable, including the NoClassDefFoundError from above, leaves unchanged and
            // unchecked.
            throw rethrow(e);
        }
    }

    // Throws any throwable unchecked; T is inferred as RuntimeException at the call site.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
