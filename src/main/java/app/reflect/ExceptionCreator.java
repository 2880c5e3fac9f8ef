/*
 * Creates a JoranException from a message and a cause through its two-argument constructor, which
 * is found once with getDeclaredConstructor and cached. Callers receive the new instance as a
 * return value. Failures of the lookup or of the constructor are rethrown unwrapped.
 */
package app.reflect;

import ch.qos.logback.core.joran.spi.JoranException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds an JoranException through its (String, Throwable) constructor by reflection.
 */
public class ExceptionCreator {

    /**
     * argObject1 should be a String or null and argObject2 a Throwable or null. Other types make
     * newInstance throw IllegalArgumentException.
     */
    public static JoranException createException(Object argObject1, Object argObject2) {
        try {
            JoranException result;
            Constructor targetConstructor = ExceptionCreator.targetConstructor;
            // Once the cache is filled, class loading is skipped, so only calls made before a
            // successful lookup can raise NoClassDefFoundError.
            if (targetConstructor == null) {
                try {
                    // getDeclaredConstructor finds constructors declared on JoranException itself,
                    // whatever their visibility. setAccessible below opens non-public ones.
                    targetConstructor = (targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.JoranException"))
                            .getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable"));
                    targetConstructor.setAccessible(true);
                    ExceptionCreator.targetConstructor = targetConstructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Each call builds a new exception object and returns it without throwing it.
                result = (JoranException) targetConstructor.newInstance(argObject1, argObject2);
            } catch (InvocationTargetException e) {
                // An exception raised inside the constructor body reaches the caller in place of a
                // result.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Records JoranException once the constructor lookup has resolved it.
     */
    private static Class targetClass;

    private static Constructor targetConstructor;
}
