package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.internal.CommsCallback;

/**
 * Creates an CommsCallback through its constructor that takes an hLUR46, and resolves and caches that
 * Constructor on first use.
 */
public class HandleCreateBridge {
    // Bridge for the CommsCallback(hLUR46) constructor
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static CommsCallback create(Object instance) {
        Class clazz = targetClass;
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.ahb8J2");
                    targetClass = clazz;
                    Class<?> paramClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.hLUR46");
                    // getDeclaredConstructor also finds non-public constructors; if none takes
                    // hLUR46 it throws NoSuchMethodException, which rethrow passes on.
                    constructor = clazz.getDeclaredConstructor(paramClass);
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // InstantiationException, for example when CommsCallback is abstract, also reaches the
                // caller through rethrow.
                return (CommsCallback) constructor.newInstance(instance);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
