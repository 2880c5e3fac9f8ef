/*
 * Creates CachingDateFormatter instances through the constructor that takes a String and then a
 * Locale. Unlike the Method bridges, the lookup goes straight to getDeclaredConstructor, which
 * finds the constructor whatever its access level. arg0 and arg1 must be a String and a Locale, or
 * null. Any other types make newInstance throw IllegalArgumentException.
 */
package app.reflect;

import ch.qos.logback.core.util.CachingDateFormatter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds an CachingDateFormatter through its declared (String, Locale) constructor, caching the Constructor in a
 * static field.
 */
public class LocalizedMessageFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static CachingDateFormatter create(Object arg0, Object arg1) {
        try {
            Constructor targetConstructor = LocalizedMessageFactory.targetConstructor;
            // A null field means the constructor is not resolved yet. If the lookup throws, for
            // example NoSuchMethodException from getDeclaredConstructor, the field stays null and
            // the next call tries again.
            if (targetConstructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.CachingDateFormatter");
                    targetConstructor = targetClass.getDeclaredConstructor(
                            FunctionDelegateComparator.classForName("java.lang.String"),
                            FunctionDelegateComparator.classForName("java.util.Locale")
                    );
                    // Needed so newInstance can call the constructor when it is not public.
                    targetConstructor.setAccessible(true);
                    LocalizedMessageFactory.targetConstructor = targetConstructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // InstantiationException is not caught here. It reaches the outer handler and is
                // rethrown as it is.
                return (CachingDateFormatter)targetConstructor.newInstance(arg0, arg1);
            } catch (InvocationTargetException e) {
                // Rethrows the exception that the constructor body itself raised.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Every throwable, including NoSuchMethodException, leaves unchanged through rethrow.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets checked throwables out without a throws clause.
        throw (T) thrown;
    }
}
