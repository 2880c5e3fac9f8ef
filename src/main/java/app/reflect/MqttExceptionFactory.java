/*
 * Builds objects from a cause through a constructor taking a single Throwable, found by reflection
 * on the class named in the string literal. The constructor is resolved and opened on first use,
 * then cached statically. Each result is cast to MqttSecurityException, and failures from loading,
 * construction or the cast are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttSecurityException;

public class MqttExceptionFactory {
    private static Class<?> targetClass;
    private static Constructor<?> targetConstructor;

    /**
     * Builds a new MqttSecurityException through its one-argument Throwable constructor; cause is typed Object,
     * so a non-Throwable fails inside newInstance with IllegalArgumentException.
     */
    public static MqttSecurityException createMqttException(Object cause) {
        try {
            Constructor<?> ctor = targetConstructor;
            // resolved once, then cached
            if (ctor == null) {
                try {
                    // The parameter type is itself loaded through classForName, so a
                    // ClassNotFoundException from either lookup ends in the same
                    // NoClassDefFoundError.
                    ctor = (targetClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.hBC1C6")).getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.Throwable"));
                    ctor.setAccessible(true);
                    targetConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null cause is a valid argument for a Throwable parameter and reaches the
                // constructor; the cast throws ClassCastException if the built object is not an
                // MqttSecurityException.
                return (MqttSecurityException) ctor.newInstance(cause);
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
