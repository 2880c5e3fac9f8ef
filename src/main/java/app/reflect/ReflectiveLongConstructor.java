/*
 * Builds a Duration by calling its declared one-long constructor through reflection. The first
 * call loads the class by name, finds the constructor, makes it accessible and caches it; later
 * calls only call newInstance. Exceptions from the constructor reach the caller unwrapped through
 * the rethrow helper.
 */
package app.reflect;

import ch.qos.logback.core.util.Duration;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds a Duration through its declared one-long constructor, looked up once and kept in static
 * fields.
 */
public class ReflectiveLongConstructor {
    private static Class targetClass;
    private static Constructor targetConstructor;

    public static Duration createWithLong(long value) {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.Duration");
                    // Long.TYPE selects a constructor taking primitive long, not Long.
                    constructor = targetClass.getDeclaredConstructor(Long.TYPE);
                    constructor.setAccessible(true);
                    // Cached only after setAccessible succeeded, so a failed lookup is retried on
                    // the next call.
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // value is boxed to Long for newInstance and unboxed back to long;
                // createWithLong(500) passes the long 500.
                return (Duration) constructor.newInstance(new Object[]{value});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            // Any throwable, checked or not, leaves through the erased cast in rethrow.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
