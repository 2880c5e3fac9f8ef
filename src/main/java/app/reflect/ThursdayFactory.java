/*
 * Constructs a Thursday from a boolean by calling its declared one-boolean constructor through
 * reflection. The first call loads the class by name, finds the constructor and makes it
 * accessible. The constructor is then cached, so later calls only call newInstance. Exceptions
 * from construction come through unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.model.schedulelock.Thursday;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Replaces: new Thursday(boolean)
 */
public class ThursdayFactory {
    /**
     * Assigned before the constructor lookup, so it may be set even while the constructor field is
     * still null.
     */
    private static Class thursdayClass;
    private static Constructor thursdayConstructor;

    public static Thursday createThursday(boolean param) {
        try {
            if (ThursdayFactory.thursdayConstructor == null) {
                try {
                    ThursdayFactory.thursdayClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.Thursday");

                    final Constructor constructor =
                            ThursdayFactory.thursdayClass.getDeclaredConstructor(boolean.class);

                    constructor.setAccessible(true);
                    ThursdayFactory.thursdayConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                return (Thursday) ThursdayFactory.thursdayConstructor.newInstance(param);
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
        // The generic cast is erased, so the throwable passes through with its own type.
        throw (T) thrown;
    }

}
