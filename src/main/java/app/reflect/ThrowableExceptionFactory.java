package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttException;

public class ThrowableExceptionFactory {
    private static Class<?> targetClass;
    private static Constructor<?> targetConstructor;

    /**
     * Wraps cause in a new MqttException via its Throwable constructor; a non-Throwable cause fails in
     * newInstance with IllegalArgumentException, rethrown unchecked.
     */
    public static MqttException createThrowableException(Object cause) {
        try {
            Constructor<?> ctor = targetConstructor;
            // resolved once, then cached
            if (ctor == null) {
                try {
                    ctor = (targetClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttException")).getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.Throwable"));
                    ctor.setAccessible(true);
                    targetConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // newInstance returns a fresh object each call; only the constructor is cached.
                return (MqttException) ctor.newInstance(cause);
            } catch (InvocationTargetException e) {
                // Exceptions from the MqttException constructor itself reach the caller unwrapped.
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
