/*
 * Builds an object cast to the CBOR MajorType from a String and two ints, through the declared
 * three-argument constructor of the class named by the concatenated string. The Constructor is
 * found once, made accessible and stored statically, and later calls only create instances. Any
 * throwable, checked or not, is rethrown unchanged while the signature declares none.
 */
package app.reflect;

import co.nstant.in.cbor.model.MajorType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Creates a MajorType through its declared (String, int, int) constructor, resolved once and then
 * reused from static fields.
 */
public class ReflectiveTripleFactory {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static MajorType create(Object arg1, int arg2, int arg3) {
        try {
            Class[] parameterTypes;
            Constructor cons = cachedConstructor;
            if (cons == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("biezP3"));
                    // Parameter order matters: the lookup matches exactly (String, int, int), so a
                    // constructor with its parameters in another order is not found.
                    parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String"), int.class, int.class};
                    cons = cachedClass.getDeclaredConstructor(parameterTypes);
                    cons.setAccessible(true);
                    cachedConstructor = cons;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                // Both ints are boxed for newInstance and unboxed on the way in. For example,
                // create("m", 2, 64) calls the constructor with 2 and then 64, in that order.
                Object ret = cons.newInstance(arg1, arg2, arg3);
                return (MajorType) ret;
            } catch (InvocationTargetException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            } catch (IllegalAccessException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            }
        } catch (Throwable undeclared) {
            // This also covers NoSuchMethodException from the lookup, as well as errors thrown by
            // the constructor.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
