/*
 * Creates a tokenizer object by calling a declared one-argument constructor of a class loaded by
 * name. The constructor and its parameter type are resolved once and cached. Each call then passes
 * tokenSource to newInstance and casts the result to OptionTokenizer. Exceptions, including those
 * from the constructor body, are rethrown undeclared through sneakyThrow.
 */
package app.reflect;

import ch.qos.logback.core.pattern.parser.OptionTokenizer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds a OptionTokenizer from a zOzHS4 source via its declared one-argument constructor.
 */
public class TokenizerConstructorBridge {
    /**
     * Used only during the lookup. The cached constructor already carries its declaring class.
     */
    private static Class cachedClass;
    private static Constructor cachedConstructor;
    public static OptionTokenizer create(Object tokenSource) {
        try {
            Constructor constructor = cachedConstructor;
            // A null cachedConstructor means no lookup has succeeded, so a failed lookup is
            // retried on the next call.
            if (constructor == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.qTJfo2.d7ted6");
                    // getDeclaredConstructor sees only constructors declared on the loaded class
                    // itself, non-public ones included. If none takes exactly the one parameter
                    // type, NoSuchMethodException leaves through sneakyThrow.
                    constructor = cachedClass.getDeclaredConstructor(new Class[]{
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.qTJfo2.zOzHS4")
                    });
                    constructor.setAccessible(true);
                    // Stored only after setAccessible, so a cached constructor can always be
                    // called straight away.
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // tokenSource must be an instance of the parameter class or null, otherwise
                // newInstance throws IllegalArgumentException. The new object must also be an
                // OptionTokenizer, or the cast throws ClassCastException.
                return (OptionTokenizer)constructor.newInstance(new Object[]{
                    tokenSource
                });
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown inside the constructor body.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // The NoClassDefFoundError and NoSuchMethodException from the lookup also leave here
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
