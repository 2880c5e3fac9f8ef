/*
 * Produces a Sunday by invoking its declared boolean constructor reflectively. On first use it
 * resolves the class by name and finds the constructor, then caches the constructor with access
 * checks disabled. Failures other than a missing class propagate as the original exception.
 */
package app.reflect;

import com.telmetia.leopard.model.schedulelock.Sunday;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Replaces: new Sunday(boolean)
 */
public class SundayFactory {
    private static Class sundayClass;
    /**
     * Only set once the constructor is accessible, so a partial failure leaves it null and the
     * lookup is repeated on the next call.
     */
    private static Constructor sundayConstructor;

    public static Sunday createSunday(boolean param) {
        try {
            if (SundayFactory.sundayConstructor == null) {
                try {
                    SundayFactory.sundayClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.Sunday");

                    final Constructor constructor =
                            SundayFactory.sundayClass.getDeclaredConstructor(boolean.class);

                    constructor.setAccessible(true);
                    SundayFactory.sundayConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The boolean argument is boxed for newInstance. If the constructor throws, its
                // exception is unwrapped before it is rethrown.
                return (Sunday) SundayFactory.sundayConstructor.newInstance(param);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
