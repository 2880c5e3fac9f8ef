/*
 * Builds a fresh object on every call by invoking a cached reflective constructor of the class
 * named by the string literal, then casts it to SimpleDBNameResolver. Any failure, checked or not,
 * is passed to rethrow, so newDbRecord declares no exceptions.
 */
package app.reflect;

import ch.qos.logback.classic.db.names.SimpleDBNameResolver;

import java.lang.reflect.Constructor;

import static app.loader.FunctionDelegateComparator.classForName;

/**
 * Creates a SimpleDBNameResolver through its declared no-argument constructor, reached reflectively.
 */
public class DbRecordFactory {
    private static Class cachedClass = null;
    private static Constructor cachedConstructor = null;
    public static SimpleDBNameResolver newDbRecord() {
        try {
            // A failed lookup leaves this null, so the next call tries the lookup again.
            if (cachedConstructor == null) {
                try {
                    cachedClass = classForName("ch.nfTz20.cqRdj9.nN17D9.db.osYhg4.cQQ5X4");
                    Constructor<?> constructor = cachedClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast throws ClassCastException unless the new object is a
                // SimpleDBNameResolver.
                return (SimpleDBNameResolver) cachedConstructor.
                    newInstance();
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the original object is thrown with its own type;
        // the RuntimeException return type lets callers write throw rethrow(x).
        throw (T) thrown;
    }
}
