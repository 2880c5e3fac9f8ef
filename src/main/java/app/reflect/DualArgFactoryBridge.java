/*
 * Creates a RationalNumber by invoking the declared two-argument constructor of a class loaded by
 * name; both parameters have the same loaded class as their type. The Constructor is looked up
 * once, made accessible and cached in static fields.
 */
package app.reflect;

import co.nstant.in.cbor.model.RationalNumber;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DualArgFactoryBridge {
    private static Class cachedClass;
    private static java.lang.reflect.Constructor cachedConstructor;

    public static RationalNumber newDualArg(Object tag, Object value) {
        try {
            // A null cache marks the first call. There is no lock, so concurrent first calls may
            // each resolve the constructor, and the last write wins.
            Constructor ctor = cachedConstructor;
            if (ctor == null) {
                try {
                    Class<?> targetClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.dY5fV0");
                    ctor = ((Class<?>) (cachedClass = targetClass)).getDeclaredConstructor(
                            (Class<?>) FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.cfc5O4"),
                            (Class<?>) FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.cfc5O4"));
                    ctor.setAccessible(true);
                    cachedConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The result is cast to RationalNumber, so an instance of another type would fail
                // here with ClassCastException, rethrown unchecked.
                return (RationalNumber) ctor.newInstance(tag, value);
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
}
