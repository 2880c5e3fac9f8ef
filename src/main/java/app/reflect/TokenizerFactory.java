/*
 * Builds Tokenizer objects through a declared constructor that takes a String. The constructor is
 * resolved by class name once and then reused from static fields. getDeclaredConstructor also
 * finds non-public constructors, and setAccessible allows them to be called. Exceptions from the
 * constructor body are unwrapped and rethrown unchanged, checked ones included, without a throws
 * clause.
 */
package app.reflect;

import ch.qos.logback.core.subst.Tokenizer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates {@linkplain Tokenizer} instances from a String via reflection.
 */
public class TokenizerFactory {

    private static Class targetClass = null;
    private static Constructor cachedConstructor = null;

    public static Tokenizer newTokenizer(Object s) {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                constructor = (targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.subst.Tokenizer")).getDeclaredConstructor(parameterTypes);
                constructor.setAccessible(true);
                // The constructor is cached only after setAccessible, so a failed lookup leaves
                // the field null and is retried on the next call.
                cachedConstructor = constructor;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                Object[] parameters = new Object[] { s };
                // s becomes the String argument, and newInstance throws IllegalArgumentException
                // if it is not a String.
                return (Tokenizer) constructor.newInstance(parameters);
            }
            catch (InvocationTargetException e) {
                // The caller gets the constructor's own exception rather than the reflection
                // wrapper.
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
        // The erased cast performs no check, so the throwable propagates as it is.
        throw (T) thrown;
    }

}
