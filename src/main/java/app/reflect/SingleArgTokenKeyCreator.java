/*
 * Resolves the constructor once and stores it in a static field, so each later call only runs
 * Constructor.newInstance. A missing class becomes a NoClassDefFoundError with the same message,
 * and the cache stays empty. Exceptions thrown by the constructor body reach the caller unwrapped
 * and undeclared.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.ElementSelector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds an ElementSelector through its declared one-String constructor, found reflectively once.
 */
public class SingleArgTokenKeyCreator {
    private static Constructor cachedConstructor;
    private static Class cachedClass;
    public static ElementSelector createTokenKey(Object value) {
        try {
            Class cachedClass;
            Constructor cachedConstructor;
            cachedConstructor = SingleArgTokenKeyCreator.cachedConstructor;
            // Look the constructor up once and cache it
            if (cachedConstructor == null) {
                try{
                    cachedClass = SingleArgTokenKeyCreator.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ElementSelector");
                    // getDeclaredConstructor also finds a non-public constructor. setAccessible
                    // then lets newInstance call it. If no such constructor exists,
                    // NoSuchMethodException passes to the outer catch and nothing is cached.
                    cachedConstructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"));
                    cachedConstructor.setAccessible(true);
                    SingleArgTokenKeyCreator.cachedConstructor = cachedConstructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try{
                // The value argument must be a String or null; any other type makes newInstance
                // throw IllegalArgumentException.
                return (ch.qos.logback.core.joran.spi.ElementSelector) cachedConstructor.newInstance(value);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Failures from lookup, access or the constructor itself are all rethrown here with
            // their original type.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
