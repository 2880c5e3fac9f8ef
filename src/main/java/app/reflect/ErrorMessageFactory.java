/*
 * Builds a ScanException-typed object from a message alone, using the single-String constructor of
 * the same named class that ErrorCauseFactory uses. Each factory caches its own constructor, so
 * each one performs its own first lookup.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;

public class ErrorMessageFactory {
    private static java.lang.Class targetClass;
    /**
     * Written once on success and then read without a lock on every call.
     */
    private static java.lang.reflect.Constructor cachedConstructor;

    public static ch.qos.logback.core.spi.ScanException createErrorMessage(final java.lang.Object message) {
        try {
            java.lang.reflect.Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.c0ulP1");
                    java.lang.Class[] paramTypes = new java.lang.Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    constructor = targetClass.getDeclaredConstructor(paramTypes);
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            // The message must be a String or null; any other type fails inside newInstance with
            // IllegalArgumentException.
            java.lang.Object[] invokeArgs = new java.lang.Object[]{message};
            try {
                // The cast succeeds only if the loaded class is a ScanException or a subtype.
                // Otherwise ClassCastException is thrown and rethrown through sneakyThrow.
                return (ch.qos.logback.core.spi.ScanException) constructor.newInstance(invokeArgs);
            } catch (java.lang.reflect.InvocationTargetException ite) {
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
