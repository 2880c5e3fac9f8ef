/*
 * Creates an object through a two-argument declared constructor of a class resolved by name, and
 * returns it as MqttTopic. The constructor is looked up once, made accessible and stored in a
 * static field for later calls. Exceptions from the lookup or from the constructor body reach the
 * caller unwrapped, without a throws clause.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.MqttTopic;

/**
 * Builds a MqttTopic through its declared two-argument constructor, found reflectively once.
 */
public class TokenCreator {
    private static Constructor cachedConstructor;
    private static Class cachedClass;
    public static MqttTopic createToken(Object location, Object publication) {
        try {
            Class cachedClass;
            Constructor cachedConstructor;
            cachedConstructor = TokenCreator.cachedConstructor;
            // Look the constructor up once and cache it
            if (cachedConstructor == null) {
                try{
                    cachedClass = TokenCreator.cachedClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.bdwGH8");
                    // The parameters are a String followed by the second resolved class. So
                    // location must be a String or null, and publication an instance of that class
                    // or null.
                    cachedConstructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.hLUR46"));
                    cachedConstructor.setAccessible(true);
                    TokenCreator.cachedConstructor = cachedConstructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // If the created object is not an MqttTopic, the cast throws ClassCastException,
                // which the outer catch passes on.
                return (MqttTopic) cachedConstructor.newInstance(location, publication);
            } catch (InvocationTargetException e) {
                // The unwrapped cause is the exception thrown inside the constructor.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
