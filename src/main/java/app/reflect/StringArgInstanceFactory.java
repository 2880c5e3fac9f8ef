/*
 * Builds a BleException by calling a one-String constructor, found reflectively on a class named
 * by a string literal, and casts the result to BleException. The first call loads the class, finds
 * and opens the constructor, and caches both in static fields. Later calls only call newInstance.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.telmetia.core.exception.BleException;

import app.loader.FunctionDelegateComparator;

public class StringArgInstanceFactory {
    private static Class cachedClass;

    private static Constructor cachedConstructor;

    /**
     * Creates a BleException through its single-String constructor; value must be a String or null, else
     * newInstance throws IllegalArgumentException.
     */
    public static BleException newInstance(Object value) {
        try {
            Class clazz = cachedClass;
            Constructor ctor = cachedConstructor;
            if (ctor == null) {
                try {
                    // The class is loaded before the parameter types are built.
                    // getDeclaredConstructor also finds a non-public constructor, which
                    // setAccessible then opens.
                    clazz = cachedClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.bCWUM2.d8onI3");

                    final Class[] paramTypes = {
                            FunctionDelegateComparator.classForName("java.lang.String")
                    };

                    ctor = clazz.getDeclaredConstructor(paramTypes);
                    ctor.setAccessible(true);

                    cachedConstructor = ctor;
                } catch (final ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }

            try {
                // An instance of some other type would fail this cast with a ClassCastException,
                // which is rethrown unchanged.
                return (BleException) ctor.newInstance(value);
            } catch (final InvocationTargetException ite) {
                throw ite.getCause();
            } catch (final IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (final Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
