/*
 * Creates a CborException from a message by calling, through reflection, its declared constructor
 * that takes one String. The Constructor is found on first use, made accessible and cached. create
 * and newCborException both just delegate to newFromString.
 */
package app.reflect;

import co.nstant.in.cbor.CborException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class StringConstructorBridge {
    private static Class cachedClass;
    private static java.lang.reflect.Constructor cachedConstructor;

    public static CborException newFromString(Object str) {
        try {
            Constructor ctor = cachedConstructor;
            if (ctor == null) {
                try {
                    Class<?> targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.CborException");
                    // A missing String constructor raises NoSuchMethodException, which the outer
                    // catch rethrows unchecked; nothing is cached in that case.
                    ctor = ((Class<?>) (cachedClass = targetClass)).getDeclaredConstructor(
                            (Class<?>) FunctionDelegateComparator.classForName("java.lang.String"));
                    ctor.setAccessible(true);
                    cachedConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The exception is built and returned, not thrown. A str that is not a String
                // makes newInstance throw IllegalArgumentException.
                return (CborException) ctor.newInstance(str);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable unchecked, so callers need not declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns the new exception for the caller to throw.
     */
    public static CborException create(Object str) {
        return newFromString(str);
    }

    public static CborException newCborException(Object str) {
        return newFromString(str);
    }
}
