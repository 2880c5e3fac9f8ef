/*
 * Adds one item to a receiver through a reflectively found add method and returns the result cast
 * to the CBOR Array type, with no declared exceptions. The parameter, return and owner classes are
 * each named by a concatenated string and resolved together on the first call. The owner class and
 * the Method are then kept for reuse. Target exceptions are unwrapped and rethrown unchanged.
 */
package app.reflect;

import co.nstant.in.cbor.model.Array;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls dY5fV0.add(jP2yq3) and returns the Array, declaring no checked exceptions.
 */
public class UncheckedChildAdder {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Array add(Object receiver, Object arg1) {
        try {
            Method mth = null;
            Class cls = cachedClass;
            mth = cachedMethod;
            // If any of the three names fails to resolve, the Method is not cached, and the
            // resulting NoClassDefFoundError leaves through rethrow.
            if (mth == null) {
                try {
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("jP2yq3"))};
                    Class returnType = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("pCqVw7"));
                    cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("dY5fV0"));
                    Method mth2 = ReflectUtil.findMethod(cachedClass, "add", parameterTypes, returnType);
                    mth2.setAccessible(true);
                    cachedMethod = mth2;
                    mth = mth2;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                // arg1 must be an instance of the resolved parameter class or null. Otherwise
                // invoke throws IllegalArgumentException.
                Object ret = mth.invoke(receiver, arg1);
                // A non-Array result fails with ClassCastException, while null passes through.
                return (Array) ret;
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
        throw (T) thrown;
    }
}
