/*
 * Builds a ComponentTracker by reflectively calling the no-argument constructor of a class loaded
 * by name. That Constructor is resolved and cached on first use. Any exception from the lookup or
 * from the constructor leaves the method unchecked.
 */
package app.reflect;

import ch.qos.logback.core.spi.ComponentTracker;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates an ComponentTracker through its declared no-argument constructor, which is looked up once and
 * cached.
 */
public class DefaultInstanceBridge {

    private static Class targetClass = null;
    /**
     * Null until the first successful lookup; after that, every call reuses it.
     */
    private static Constructor targetConstructor = null;

    public static ComponentTracker createInstance() {

        try {

            Constructor targetCtor = targetConstructor;

            if (targetCtor == null) {

                try {

                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.ldCzd7");
                    // getDeclaredConstructor may throw NoSuchMethodException, which is not caught
                    // here and leaves through the outer catch.
                    targetCtor = targetClass.getDeclaredConstructor();
                    targetCtor.setAccessible(true);
                    targetConstructor = targetCtor;

                } catch (ClassNotFoundException e) {

                    NoClassDefFoundError error = new NoClassDefFoundError(e.getMessage());
                    throw error;
                }
            }

            try {

                // The cast throws ClassCastException if the created object is not a
                // ComponentTracker.
                return (ComponentTracker) targetCtor.newInstance();

            } catch (InvocationTargetException e) {

                Throwable cause = e.getCause();
                throw cause;

            } catch (IllegalAccessException e) {

                Throwable cause = e.getCause();
                throw cause;
            }

        } catch (Throwable undeclared) {

            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        throw (T) thrown;
    }
}
