/*
 * Creates h0 objects through h0's no-argument constructor, which is found by reflection on the
 * first call and cached in static fields for later calls; any failure reaches the caller through
 * rethrow.
 */
package app.reflect;

import com.telmetia.leopard.h0;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
* Reflection utility class to create instances of h0
*/
public class H0Factory {

    private static Class h0Class = null;
    private static Constructor h0Constructor = null;

    public static h0 createH0Instance() {
        try {
            Constructor constructor = h0Constructor;
            if (constructor == null) {
                try {
                    h0Class = FunctionDelegateComparator.classForName("com.telmetia.leopard.h0");
                    constructor = h0Class.getDeclaredConstructor();
                    // getDeclaredConstructor finds a constructor whatever its access level, and
                    // setAccessible(true) lets newInstance call a non-public one.
                    constructor.setAccessible(true);
                    h0Constructor = constructor;
                } catch (ClassNotFoundException e) {
                    // Converts the checked lookup failure into an unchecked Error, keeping its
                    // message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (h0) constructor.newInstance();
            } catch (InvocationTargetException e) {
                // Unwraps so callers see the exception the h0 constructor itself threw.
                throw e.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast lets checked throwables escape undeclared.
        throw (T) thrown;
    }
}
