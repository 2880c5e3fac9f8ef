/*
 * Builds Parser objects through a declared constructor that takes a List. The constructor is
 * resolved by class name once and cached in static fields. getDeclaredConstructor also finds
 * non-public constructors, and setAccessible lets them be invoked here. Exceptions from the
 * constructor body are unwrapped and rethrown unchanged, checked ones included, without a throws
 * clause.
 */
package app.reflect;

import ch.qos.logback.core.subst.Parser;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates {@linkplain Parser} instances from a List via reflection.
 */
public class ParserFactory {

    private static Class targetClass = null;
    private static Constructor cachedConstructor = null;

    public static Parser newParser(Object object) {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.util.List") };
                constructor = (targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Parser")).getDeclaredConstructor(parameterTypes);
                constructor.setAccessible(true);
                // The constructor is cached only after it has been made accessible, so a failed
                // lookup leaves the field null and is retried.
                cachedConstructor = constructor;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                Object[] parameters = new Object[] { object };
                // object becomes the List argument. newInstance throws IllegalArgumentException if
                // it is not a List.
                return (Parser) constructor.newInstance(parameters);
            }
            catch (InvocationTargetException e) {
                // A constructor failure arrives wrapped in InvocationTargetException, and this
                // line hands the caller the underlying exception.
                throw e.getCause();
            }
            catch (IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast checks nothing at runtime, so any throwable leaves as it is.
        throw (T) thrown;
    }

}
