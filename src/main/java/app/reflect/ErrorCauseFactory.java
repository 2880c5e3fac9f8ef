/*
 * Builds a ScanException-typed object from a message and a cause. It calls a two-argument (String,
 * Throwable) constructor of a class given by name, which is found once and cached. Exceptions from
 * the lookup or from construction reach the caller unwrapped.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;

public class ErrorCauseFactory {
    private static java.lang.Class targetClass;
    /**
     * Null until the first lookup succeeds. A lookup that fails leaves it null, so the next call
     * repeats the whole lookup.
     */
    private static java.lang.reflect.Constructor cachedConstructor;

    public static ch.qos.logback.core.spi.ScanException createErrorWithCause(final java.lang.Object message, final java.lang.Object cause) {
        try {
            java.lang.reflect.Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.c0ulP1");
                    java.lang.Class[] paramTypes = new java.lang.Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
                    constructor = targetClass.getDeclaredConstructor(paramTypes);
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException cnfe) {
                    throw new NoClassDefFoundError(cnfe.getMessage());
                }
            }
            // Arguments are passed in constructor order, and null is accepted for either. A
            // message that is not a String, or a cause that is not a Throwable, makes newInstance
            // throw IllegalArgumentException.
            java.lang.Object[] invokeArgs = new java.lang.Object[]{message, cause};
            try {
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
