/*
 * Makes new RegularEscapeUtil instances by reflection. The class and its no-argument constructor
 * are resolved on the first call, and the constructor is reused after that. Any failure, checked
 * or not, reaches the caller unchanged through sneakyThrow.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;

/**
 * Creates RegularEscapeUtil through its no-argument constructor. getDeclaredConstructor also finds a
 * non-public constructor, and setAccessible makes it callable.
 */
public class DefaultNodeFactory {
    private static java.lang.Class targetClass;
    /**
     * Stays null until a lookup finishes, so a failed lookup is retried on the next call.
     */
    private static java.lang.reflect.Constructor cachedConstructor;

    public static ch.qos.logback.core.pattern.util.RegularEscapeUtil createDefaultNode() {
        try {
            java.lang.reflect.Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.util.RegularEscapeUtil");
                    constructor = targetClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException cnfe) {
                    // Turns the checked lookup failure into an error, which the outer catch then
                    // rethrows as it is.
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            try {
                return (ch.qos.logback.core.pattern.util.RegularEscapeUtil) constructor.newInstance();
            } catch (java.lang.reflect.InvocationTargetException ite) {
                // Unwraps the constructor's own exception so callers see it rather than the
                // reflective wrapper.
                throw ite.getCause();
            } catch (java.lang.IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (java.lang.Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(java.lang.Throwable throwable) throws T {
        throw (T) throwable;
    }
}
