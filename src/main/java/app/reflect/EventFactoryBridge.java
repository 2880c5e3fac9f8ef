/*
 * Creates a CyclicBuffer from an existing one through the constructor that takes a CyclicBuffer,
 * reached with getDeclaredConstructor. The Constructor is resolved and made accessible once, then
 * kept in a static field. Failures from the constructor reach the caller unwrapped and undeclared.
 */
package app.reflect;

import ch.qos.logback.core.helpers.CyclicBuffer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds an CyclicBuffer through its constructor that takes another CyclicBuffer, caching the Constructor
 * after the first lookup.
 */
public class EventFactoryBridge {

    private static Class targetClass;

    /**
     * Null until the first successful lookup. It is set only after setAccessible, so a stored
     * Constructor can be used directly.
     */
    private static Constructor targetConstructor;

    public static CyclicBuffer createEvent(Object arg0) throws InstantiationException, NoSuchMethodException {
        try {
            Constructor currConstructor = targetConstructor;
            if (currConstructor == null) {
                try {
                    Class<CyclicBuffer> currClass =  targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.CyclicBuffer");
                    Class[] defConstructorParameterTypes = new Class[1];
                    defConstructorParameterTypes[0] = FunctionDelegateComparator.classForName( "ch.qos.logback.core.helpers.CyclicBuffer" );
                    // getDeclaredConstructor searches only the constructors declared on
                    // CyclicBuffer itself, public or not, which is why setAccessible follows.
                    currConstructor = currClass.getDeclaredConstructor(defConstructorParameterTypes);
                    currConstructor.setAccessible(true);
                    targetConstructor = currConstructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // arg0 must be an CyclicBuffer or null, or newInstance rejects it with
                // IllegalArgumentException.
                return (CyclicBuffer)currConstructor.newInstance(arg0);
            } catch (InvocationTargetException e) {
                // Exceptions thrown inside the CyclicBuffer constructor surface here as
                // themselves, not wrapped.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
