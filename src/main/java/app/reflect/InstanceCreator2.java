/*
 * Creates an instance of the class named in the string below through its no-argument constructor,
 * which is found once by reflection and cached, and returns the instance typed as Paho's
 * MqttPingReq.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.wire.MqttPingReq;

public class InstanceCreator2 {

    /**
     * This is set as soon as the class loads, before the constructor lookup, so it can be non-null
     * while cachedConstructor is still null.
     */
    private static Class cachedClass;

    private static Constructor cachedConstructor;

    @SuppressWarnings("unchecked")
    public static MqttPingReq createInstance() {
        try {
            Constructor c = cachedConstructor;
            if (c == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.mWpae9.k4kxX8");
                    // With no arguments this finds the no-argument constructor whatever its
                    // access; if there is none, the resulting NoSuchMethodException passes through
                    // rethrow$ unchanged.
                    c = cachedClass.getDeclaredConstructor();
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                // This runs before caching, so a cached constructor can be used at once.
                c.setAccessible(true);
                cachedConstructor = c;
            }
            try {
                // The cast throws ClassCastException if the loaded class is not an MqttPingReq.
                return (MqttPingReq)c.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
