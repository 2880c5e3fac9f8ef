/*
 * Returns a new Saturday built with its boolean constructor. The constructor is found by
 * reflection and made accessible on the first call, then reused from a static field. Exceptions
 * from construction reach the caller without wrapping, checked or not.
 */
package app.reflect;

import com.telmetia.leopard.model.schedulelock.Saturday;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Replaces: new Saturday(boolean)
 */
public class SaturdayFactory {
    private static Class saturdayClass;
    /**
     * Null until getDeclaredConstructor and setAccessible both succeed, so a failure in either
     * leads to a fresh lookup next time.
     */
    private static Constructor saturdayConstructor;

    public static Saturday createSaturday(boolean param) {
        try {
            if (SaturdayFactory.saturdayConstructor == null) {
                try {
                    SaturdayFactory.saturdayClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.Saturday");

                    final Constructor constructor =
                            SaturdayFactory.saturdayClass.getDeclaredConstructor(boolean.class);

                    constructor.setAccessible(true);
                    SaturdayFactory.saturdayConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    // Turns a missing class into NoClassDefFoundError, keeping the message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                return (Saturday) SaturdayFactory.saturdayConstructor.newInstance(param);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // rethrow always throws; the throw keyword is there only for the compiler.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
