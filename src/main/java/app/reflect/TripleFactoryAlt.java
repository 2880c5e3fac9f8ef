/*
 * Creates an object cast to the CBOR SimpleValueType from a String and two ints, using the
 * declared constructor of the class named by the concatenated string. The lookup happens on the
 * first call only, and the cached Constructor then yields a new instance each time. Nothing is
 * declared, so all failures reach the caller through rethrow with their original types.
 */
package app.reflect;

import co.nstant.in.cbor.model.SimpleValueType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds a SimpleValueType through its declared (String, int, int) constructor. That constructor may be
 * non-public, so setAccessible is needed.
 */
public class TripleFactoryAlt {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static SimpleValueType create(Object arg1, int arg2, int arg3) {
        try {
            Class[] parameterTypes;
            Constructor cons = cachedConstructor;
            // Only ClassNotFoundException is mapped here. NoSuchMethodException from
            // getDeclaredConstructor goes to the outer catch unchanged.
            if (cons == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("yPf9r4"));
                    parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String"), int.class, int.class};
                    cons = cachedClass.getDeclaredConstructor(parameterTypes);
                    cons.setAccessible(true);
                    cachedConstructor = cons;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                Object ret = cons.newInstance(arg1, arg2, arg3);
                // newInstance accepts a null arg1. A non-String arg1 is rejected with
                // IllegalArgumentException before the constructor runs.
                return (SimpleValueType) ret;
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
        // Erasure makes this cast unchecked, so nothing is wrapped.
        throw (T) thrown;
    }
}
