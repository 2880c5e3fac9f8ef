/*
 * Calls insertInOrder on a Paho ClientState, passing a Vector and a wire message, through a Method
 * that is resolved by reflection once and cached in m. Both parameter classes are loaded by name
 * before the lookup, so the exact signature (Vector, MqttWireMessage) returning void is matched.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class OrderedInsertBridge {
    private static Method m;
    private static Class<?> c;

    /**
     * key must be a java.util.Vector and item an MqttWireMessage or subclass; other types make
     * invoke throw IllegalArgumentException, which is passed on as is.
     */
    public static void insertInOrder(Object o, Object key, Object item) {
        try {
            Class<?> localClass = c;
            Method localMethod = m;
            if (localMethod == null) {
                try {
                    Class<?> vectorType = FunctionDelegateComparator.classForName("java.util.Vector");
                    Class<?> messageType = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage");
                    c = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                    localMethod = ReflectUtil.findMethod(c, "insertInOrder", new Class<?>[] {vectorType, messageType}, void.class);
                    localMethod.setAccessible(true);
                    m = localMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Arguments go in declared order, so swapping key and item fails the parameter
                // type check.
                localMethod.invoke(o, key, item);
                return;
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
