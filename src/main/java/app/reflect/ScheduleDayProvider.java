/*
 * Creates a logback PatternLayout through its no-argument constructor, which is located by
 * reflection on the first call and cached in static fields with setAccessible already applied.
 * Each call returns a separate instance, and exceptions from construction reach the caller
 * unwrapped.
 */
package app.reflect;

import ch.qos.logback.classic.PatternLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Replaces: new PatternLayout()
 */
public class ScheduleDayProvider {
    /**
     * Holds the PatternLayout class, resolved by its fully qualified name.
     */
    private static Class scheduleDayClass;
    private static Constructor scheduleDayConstructor;

    public static PatternLayout createScheduleDay() {
        try {
            if (ScheduleDayProvider.scheduleDayConstructor == null) {
                try {
                    ScheduleDayProvider.scheduleDayClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.PatternLayout");

                    final Constructor constructor =
                            ScheduleDayProvider.scheduleDayClass.getDeclaredConstructor();

                    constructor.setAccessible(true);
                    ScheduleDayProvider.scheduleDayConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                return (PatternLayout) ScheduleDayProvider.scheduleDayConstructor.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // T is inferred as RuntimeException here, so this method needs no throws clause even
            // for checked exceptions.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
