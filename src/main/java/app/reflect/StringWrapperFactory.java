/*
 * Returns a new object typed as PersistanceFileNameFilter on each call, built by invoking the
 * one-String constructor of a class loaded by name through reflection. The first call resolves
 * that Constructor, makes it accessible and caches it, so later calls only run newInstance. Any
 * exception the constructor throws is unwrapped and rethrown through rethrow without being
 * declared.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

import org.eclipse.paho.client.mqttv3.persist.PersistanceFileNameFilter;

/**
 * Factory: creates a PersistanceFileNameFilter through its String constructor.
 */
public class StringWrapperFactory {
    private static Class targetClass;
    private static Constructor cachedConstructor;

    public static PersistanceFileNameFilter create(Object value) {
        try {
            Constructor ctor = cachedConstructor;
            if (ctor == null) {
                try {
                    Class targetClassLocal = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.qAcWn1.tSNb81");
                    targetClass = targetClassLocal;
                    // getDeclaredConstructor finds the String constructor even when it is not
                    // public.
                    ctor = targetClassLocal.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"));
                    ctor.setAccessible(true);
                    cachedConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // value must be a String or null, or newInstance throws IllegalArgumentException.
                // If the loaded class is not a PersistanceFileNameFilter, this cast fails.
                return (PersistanceFileNameFilter) ctor.newInstance(value);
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
