/*
 * Builds a Friday through its declared boolean constructor, found by reflection; once
 * setAccessible is applied this also reaches a non-public constructor. The class and constructor
 * are resolved on the first call and kept in static fields, and later calls only construct.
 */
package app.reflect;

import com.telmetia.leopard.model.schedulelock.Friday;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Replaces: new Friday(boolean)
 */
public class FridayFactory {
    /**
     * Written before the constructor lookup, so it can be set while the constructor field is still
     * null after a failure.
     */
    private static Class fridayClass;
    private static Constructor fridayConstructor;

    public static Friday createFriday(boolean param) {
        try {
            if (FridayFactory.fridayConstructor == null) {
                try {
                    FridayFactory.fridayClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.Friday");

                    final Constructor constructor =
                            FridayFactory.fridayClass.getDeclaredConstructor(boolean.class);

                    constructor.setAccessible(true);
                    FridayFactory.fridayConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The boolean is boxed for newInstance and unboxed by the constructor. An
                // exception thrown by the constructor is unwrapped from InvocationTargetException.
                return (Friday) FridayFactory.fridayConstructor.newInstance(param);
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
