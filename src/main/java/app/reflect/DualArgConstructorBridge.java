/*
 * Builds a LanguageTaggedString through reflection, calling its declared constructor that takes
 * two UnicodeString arguments and passing the two given objects in order. The Constructor is
 * resolved on first use, made accessible and cached, and cachedClass keeps the loaded class.
 */
package app.reflect;

import co.nstant.in.cbor.model.LanguageTaggedString;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DualArgConstructorBridge {
    private static Class cachedClass;
    private static java.lang.reflect.Constructor cachedConstructor;

    public static LanguageTaggedString newPair(Object tag, Object item) {
        try {
            Constructor ctor = cachedConstructor;
            if (ctor == null) {
                try {
                    Class<?> targetClass = FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.LanguageTaggedString");
                    // getDeclaredConstructor matches exact parameter types, so both parameters
                    // must be UnicodeString. If no such constructor exists, it throws
                    // NoSuchMethodException, which the outer catch rethrows unchecked.
                    ctor = ((Class<?>) (cachedClass = targetClass)).getDeclaredConstructor(
                            (Class<?>) FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.UnicodeString"),
                            (Class<?>) FunctionDelegateComparator.classForName("co.nstant.in.cbor.model.UnicodeString"));
                    ctor.setAccessible(true);
                    cachedConstructor = ctor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Arguments that are not UnicodeString instances make newInstance throw
                // IllegalArgumentException. That exception is not caught here and reaches the
                // caller unchanged through rethrow$.
                return (LanguageTaggedString) ctor.newInstance(tag, item);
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
