/*
 * Finds RolloverFailure's constructor taking a single String, caches it after the first success,
 * and builds a new instance from msg on each call. It uses getDeclaredConstructor directly, which
 * also finds non-public constructors; failures are rethrown undeclared through rethrow.
 */
package app.reflect;

import ch.qos.logback.core.rolling.RolloverFailure;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/** Creates a RolloverFailure through its String constructor. */
public class StringConstructorFactory {
    private static Class<?> targetClass = null;
    private static Constructor cachedConstructor = null;
    public static RolloverFailure create(Object msg) {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RolloverFailure");
                    // If no such constructor exists, the checked NoSuchMethodException is not
                    // caught here; it leaves through rethrow and cachedConstructor stays null.
                    constructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"));
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // msg must be null or a String, else newInstance throws IllegalArgumentException;
                // an exception from the constructor body arrives wrapped and is unwrapped below.
                return (RolloverFailure) constructor.newInstance(msg);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
