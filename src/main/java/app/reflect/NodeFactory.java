/*
 * Builds objects by calling the no-argument constructor of a class loaded by name and returns each
 * one as a RestrictedEscapeUtil. getDeclaredConstructor also finds a non-public constructor, which
 * setAccessible then opens. Load and lookup errors reach the caller unchanged.
 */
package app.reflect;

import ch.qos.logback.core.pattern.util.RestrictedEscapeUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Reflection factory for creating RestrictedEscapeUtil instances through its no-argument constructor.
 */
public class NodeFactory {
    /**
     * Assigned before the constructor lookup, so it can hold the class even when that lookup
     * fails.
     */
    private static Class targetClass;
    private static Constructor targetConstructor;

    /**
     * Each call builds a new RestrictedEscapeUtil through its no-argument constructor, which is cached after
     * first use.
     */
    public static RestrictedEscapeUtil newNodeInstance() {
        try {
            Constructor ctor = targetConstructor;
            if(ctor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.gxLUa1.e0Zsh9");
                    // Throws NoSuchMethodException when the class has no no-argument constructor.
                    // The outer catch rethrows it and the cache stays null.
                    ctor = targetClass.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    targetConstructor = ctor;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            
            try {
                // The cast throws ClassCastException if the loaded class is not a
                // RestrictedEscapeUtil. InstantiationException, thrown for an abstract class,
                // skips this catch and leaves through the outer one.
                return (RestrictedEscapeUtil) ctor.newInstance();
            } catch(InvocationTargetException | IllegalAccessException e) {
                sneakyThrow(e.getCause());
                return null;
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Throws t unchanged, checked or not.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
