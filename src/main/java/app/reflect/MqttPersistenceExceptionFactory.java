/*
 * Builds a new MqttPersistenceException that wraps a given cause, by running its Throwable
 * constructor through reflection. The Constructor is resolved on the first call, made accessible
 * and cached in cachedConstructor, so later calls only run newInstance. Exceptions from the
 * constructor itself are unwrapped and rethrown unchecked by rethrow.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttPersistenceException;

/**
 * Factory: creates a MqttPersistenceException through its Throwable constructor.
 */
public class MqttPersistenceExceptionFactory {
    private static Class targetClass;
    private static Constructor cachedConstructor;

    public static MqttPersistenceException create(Object cause) {
        try {
            Constructor ctor = cachedConstructor;
            if (ctor == null) {
                try {
                    Class targetClassLocal = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttPersistenceException");
                    targetClass = targetClassLocal;
                    // Selects only the constructor that takes a single Throwable, and
                    // getDeclaredConstructor also finds it if it is not public.
                    ctor = targetClassLocal.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.Throwable"));
                    ctor.setAccessible(true);
                    cachedConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // cause is typed Object, so a value that is not a Throwable makes newInstance
                // throw IllegalArgumentException. Null is accepted for a reference parameter.
                return (MqttPersistenceException) ctor.newInstance(cause);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable __exc) {
            throw rethrow(__exc);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
