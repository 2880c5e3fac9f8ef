/*
 * Instantiates ContextSelectorStaticBinder by reflection instead of a direct new expression. The
 * first call finds its declared no-argument constructor, makes it accessible and keeps it in a
 * static field. Every failure leaves createContext as an unchecked throw.
 */
package app.reflect;

import ch.qos.logback.classic.util.ContextSelectorStaticBinder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates ContextSelectorStaticBinder instances through the declared no-argument constructor. The constructor is
 * resolved on the first call and cached.
 */
public class ContextCreator {

    /**
     * Not volatile and not locked, so two threads making their first call at the same time can
     * each resolve the constructor.
     */
    private static Constructor targetConstructor;

    private static Class targetClass;

    public static ContextSelectorStaticBinder createContext() {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.util.ContextSelectorStaticBinder");

                    // getDeclaredConstructor also finds non-public constructors, and the
                    // setAccessible call below is what lets newInstance run them.
                    constructor = targetClass.getDeclaredConstructor();
                    constructor.setAccessible(true);

                    targetConstructor = constructor;

                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                return (ContextSelectorStaticBinder) constructor.newInstance();
            } catch(InvocationTargetException e) {
                // Exceptions raised inside the constructor body are unwrapped, so the caller sees
                // their original type.
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // createContext declares no checked exceptions. sneakyThrow is what lets checked ones
            // such as NoSuchMethodException escape anyway.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
