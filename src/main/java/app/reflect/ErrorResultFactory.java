/*
 * Builds a ThrowableLogEntryImpl through a four-argument constructor found at run time, whose
 * parameters are a class loaded by name, two Strings and a Throwable. The first call looks the
 * constructor up with getDeclaredConstructor, opens it with setAccessible and caches it. Later
 * calls go straight to newInstance.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.logging.core.ThrowableLogEntryImpl;

import app.loader.FunctionDelegateComparator;

public class ErrorResultFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static ThrowableLogEntryImpl createErrorResult(Object entryType, Object tag, Object message, Object throwable) {
        try {
            Constructor constructor = targetConstructor;
            // Resolve the target constructor once
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.kGXLP1.lbPZ28");
                    // getDeclaredConstructor also matches non-public constructors; if none
                    // matches, its NoSuchMethodException is caught by the outer block and rethrown
                    // unchanged.
                    constructor = targetClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("kPdqT3.oeptl9.nVS4U9.kGXLP1.emRUS5"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")});
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError classNotFoundError = new NoClassDefFoundError(e.getMessage());
                    throw classNotFoundError;
                }
            }

            try {
                // Arguments go through in order as entryType, tag, message, throwable; a result
                // that is not a ThrowableLogEntryImpl fails the cast with ClassCastException.
                return (ThrowableLogEntryImpl) constructor.newInstance(entryType, tag, message, throwable);
            } catch (InvocationTargetException e) {
                // Unwraps so the caller sees what the constructor itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable caught) {
            throw sneakyThrow(caught);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
