/*
 * Calls ClientState's getSendConfirmPersistenceKey on the given instance through reflection and
 * returns the String it produces. The first call resolves the classes by name, finds the method,
 * makes it accessible and stores it in static fields, and later calls invoke the stored Method
 * directly. Any failure, including an exception thrown by the target method itself, leaves through
 * rethrow as an undeclared throw.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Contract: org.eclipse.paho.client.mqttv3.internal.ClientState#getSendConfirmPersistenceKey(org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage) -> java.lang.String
public class PersistenceKeyReader {

    /**
     * Set before the method lookup, so it can hold a class even when a failed lookup left
     * targetMethod null.
     */
    private static Class targetClass;
    /**
     * Stays null until a lookup fully succeeds, and only this field selects the fast path, so a
     * failed lookup is retried on the next call.
     */
    private static Method targetMethod;

    public static String getSendConfirmPersistenceKey(Object target, Object arg0) {
        try {
            Class clazz = targetClass;
            Method m = targetMethod;

            // Fast path - already succeeded once
            if (m != null) {
                try {
                    return (String) m.invoke(target, arg0);
                } catch (InvocationTargetException e) {
                    // Rethrow the cause unwrapped from the reflection wrapper
                    throw e.getCause();
                } catch (IllegalAccessException e) {
                    throw e.getCause();
                }
            }

            // Slow path - look up and cache the method
            try {
                // The lookup matches on parameter and return types, so both are resolved first; a
                // missing class becomes NoClassDefFoundError below.
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage")};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                targetClass = clazz = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.ClientState");
                m = ReflectUtil.findMethod(clazz, "getSendConfirmPersistenceKey", parameterTypes, returnType);
                m.setAccessible(true);
                targetMethod = m;
            } catch (ClassNotFoundException e) {
                // Report a missing class as NoClassDefFoundError
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                return (String) m.invoke(target, arg0);
            } catch (InvocationTargetException e) {
                // Rethrow the cause unwrapped from the reflection wrapper
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow never returns, and the leading throw lets the compiler accept this branch
            // without a return value.
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
