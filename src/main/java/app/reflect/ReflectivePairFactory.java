/*
 * Constructs an object cast to the CBOR SpecialType from a String and an int, using the declared
 * constructor of the class named by the concatenated string. The first call resolves and caches
 * that Constructor, and each call then builds a new instance. No checked exception is declared, so
 * every failure travels through rethrow.
 */
package app.reflect;

import co.nstant.in.cbor.model.SpecialType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds a SpecialType through its declared (String, int) constructor, resolved on the first call and
 * then reused.
 */
public class ReflectivePairFactory {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static SpecialType create(Object arg1, int arg2) {
        try {
            Class[] parameterTypes;
            Constructor cons = cachedConstructor;
            if (cons == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("w7lPD0"));
                    // The int.class entry requires a primitive int parameter. A constructor taking
                    // Integer would not match, and getDeclaredConstructor would throw
                    // NoSuchMethodException.
                    parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String"), int.class};
                    cons = cachedClass.getDeclaredConstructor(parameterTypes);
                    cons.setAccessible(true);
                    cachedConstructor = cons;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                // arg2 is boxed here and unboxed by newInstance, so create("x", 7) reaches the
                // constructor as ("x", 7). A non-String arg1 triggers IllegalArgumentException.
                Object ret = cons.newInstance(arg1, arg2);
                return (SpecialType) ret;
            } catch (InvocationTargetException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            } catch (IllegalAccessException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The compiler infers T as RuntimeException at the call, so checked throwables need no
        // throws clause.
        throw (T) thrown;
    }
}
