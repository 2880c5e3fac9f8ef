/*
 * Builds a Wednesday by reflectively calling its declared constructor that takes one boolean,
 * loading the class by name and caching the accessible constructor on the first call. Any
 * exception from construction is rethrown as itself, even if checked.
 */
package app.reflect;

import com.telmetia.leopard.model.schedulelock.Wednesday;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Replaces: new Wednesday(boolean)
 */
public class WednesdayFactory {
    private static Class wednesdayClass;
    /**
     * Serves as the cache flag. It is written only once the constructor is accessible, so a failed
     * lookup is repeated on the next call.
     */
    private static Constructor wednesdayConstructor;

    public static Wednesday createWednesday(boolean param) {
        try {
            if (WednesdayFactory.wednesdayConstructor == null) {
                try {
                    WednesdayFactory.wednesdayClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.Wednesday");

                    final Constructor constructor =
                            WednesdayFactory.wednesdayClass.getDeclaredConstructor(boolean.class);

                    constructor.setAccessible(true);
                    WednesdayFactory.wednesdayConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                return (Wednesday) WednesdayFactory.wednesdayConstructor.newInstance(param);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // rethrow throws internally, so this throw is never reached; it lets the method
            // compile without a return.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
