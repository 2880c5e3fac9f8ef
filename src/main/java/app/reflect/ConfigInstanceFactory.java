/*
 * Creates an AnalyticsClientFactory by reflectively calling a declared no-argument constructor,
 * resolved once and cached in c and cons. Any failure, including a checked exception thrown inside
 * the constructor, is unwrapped where applicable and passed through rethrow, so newConfig declares
 * nothing.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.analytics.config.AnalyticsClientFactory;

import app.loader.FunctionDelegateComparator;

public class ConfigInstanceFactory {
    private static Class c;
    private static Constructor cons;

    public static AnalyticsClientFactory newConfig() {
        try {
            Class cls = c;
            Constructor constructor = cons;
            // cons is set only after setAccessible succeeds, so a failed first lookup leaves it
            // null and the next call retries the lookup.
            if (constructor == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.f6syo4.ciGjH7.rkitR2");
                    c = cls;
                    constructor = cls.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    cons = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Each call builds a new instance; only the Constructor is shared.
                return (AnalyticsClientFactory) constructor.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
