/*
 * Creates MqttPersistenceException objects through a no-argument constructor resolved by
 * reflection. The Constructor is looked up and opened once, kept in a static field, and reused by
 * every later call. A missing class becomes NoClassDefFoundError, and exceptions thrown by the
 * constructor itself reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttPersistenceException;

public class MqttConnectOptionsFactory {
    private static Class<?> targetClass;
    private static Constructor<?> targetConstructor;

    /**
     * Returns a fresh MqttPersistenceException on each call through its no-argument constructor, non-public ones
     * included because of setAccessible.
     */
    public static MqttPersistenceException createConnectOptions() {
        try {
            Constructor<?> ctor = targetConstructor;
            // resolved once, then cached
            if (ctor == null) {
                try {
                    // An empty parameter array selects the no-argument constructor; if none exists
                    // getDeclaredConstructor throws NoSuchMethodException, which the outer catch
                    // rethrows unchecked.
                    ctor = (targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttPersistenceException")).getDeclaredConstructor(new Class<?>[]{});
                    ctor.setAccessible(true);
                    // Stored only after setAccessible succeeds, so a failed setup is retried on
                    // the next call.
                    targetConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (MqttPersistenceException) ctor.newInstance(new Object[]{});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
