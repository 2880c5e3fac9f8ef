/*
 * Makes a Tuesday via its declared boolean constructor, which is found and made accessible by
 * reflection the first time and then kept in a static field. Later calls only call newInstance
 * with the boxed boolean. Exceptions from the constructor are rethrown as the original throwables.
 */
package app.reflect;

import com.telmetia.leopard.model.schedulelock.Tuesday;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Replaces: new Tuesday(boolean)
 */
public class TuesdayFactory {
    private static Class tuesdayClass;
    /**
     * Null means not yet resolved; a lookup that throws leaves it null, so the lookup is retried.
     */
    private static Constructor tuesdayConstructor;

    public static Tuesday createTuesday(boolean param) {
        try {
            if (TuesdayFactory.tuesdayConstructor == null) {
                try {
                    TuesdayFactory.tuesdayClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.Tuesday");

                    final Constructor constructor =
                            TuesdayFactory.tuesdayClass.getDeclaredConstructor(boolean.class);

                    constructor.setAccessible(true);
                    TuesdayFactory.tuesdayConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // An exception thrown by the Tuesday constructor arrives inside
                // InvocationTargetException and is unwrapped here.
                return (Tuesday) TuesdayFactory.tuesdayConstructor.newInstance(param);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // rethrow throws before returning, so this throw statement never executes; it only
            // marks the end of the path.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
