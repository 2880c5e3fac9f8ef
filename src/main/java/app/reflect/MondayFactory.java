/*
 * Creates a Monday from a boolean through its declared one-boolean constructor. The constructor is
 * located reflectively by class name on the first call and cached in a static field with
 * setAccessible already applied. Errors from lookup or construction propagate unwrapped, except a
 * missing class, which becomes NoClassDefFoundError.
 */
package app.reflect;

import com.telmetia.leopard.model.schedulelock.Monday;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Replaces: new Monday(boolean)
 */
public class MondayFactory {
    private static Class mondayClass;
    /**
     * Tested as the cache flag. If getDeclaredConstructor throws NoSuchMethodException, this field
     * stays null, that exception reaches the caller, and the next call repeats the lookup.
     */
    private static Constructor mondayConstructor;

    public static Monday createMonday(boolean param) {
        try {
            if (MondayFactory.mondayConstructor == null) {
                try {
                    MondayFactory.mondayClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.Monday");

                    final Constructor constructor =
                            MondayFactory.mondayClass.getDeclaredConstructor(boolean.class);

                    constructor.setAccessible(true);
                    MondayFactory.mondayConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // newInstance autoboxes the boolean; an exception from the constructor body is
                // unwrapped from InvocationTargetException.
                return (Monday) MondayFactory.mondayConstructor.newInstance(param);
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
