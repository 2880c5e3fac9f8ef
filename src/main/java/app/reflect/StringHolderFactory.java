/*
 * Creates a new object typed as PersistanceFileFilter on each call, by running the String
 * constructor of a class loaded by name through reflection. The Constructor is resolved and made
 * accessible on first use, then kept in cachedConstructor for later calls. Exceptions thrown by
 * the constructor are unwrapped and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.persist.PersistanceFileFilter;

/**
 * Factory: creates an PersistanceFileFilter through its String constructor.
 */
public class StringHolderFactory {
    private static Class targetClass;
    private static Constructor cachedConstructor;

    public static PersistanceFileFilter create(Object rawData) {
        try {
            Constructor ctor = cachedConstructor;
            if (ctor == null) {
                try {
                    Class targetClassLocal = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.qAcWn1.eEFpQ4");
                    targetClass = targetClassLocal;
                    // Selects only the constructor that takes one String, whatever its access
                    // level.
                    ctor = targetClassLocal.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"));
                    ctor.setAccessible(true);
                    cachedConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // rawData must be a String or null, or newInstance throws
                // IllegalArgumentException. If the loaded class is not a PersistanceFileFilter,
                // the cast throws ClassCastException.
                return (PersistanceFileFilter) ctor.newInstance(rawData);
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
