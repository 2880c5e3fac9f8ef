/*
 * Reads a BigInteger from a receiver by reflectively calling its no-argument getValue method on
 * the class named by the concatenated string. The first call resolves the Method, makes it
 * accessible and keeps it in a static field. Any failure, checked or not, leaves through the
 * rethrow helper, so the signature declares nothing.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BigIntegerValueBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static BigInteger getBigIntegerValue(Object receiver) {
        try {
            Method mth = null;
            Class cls = cachedClass;
            mth = cachedMethod;
            // The Method is stored only after setAccessible, so any reused Method already has that
            // flag set.
            if (mth == null) {
                try {
                    Class[] parameterTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("java.math.BigInteger");
                    cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("cfc5O4"));
                    Method mth2 = ReflectUtil.findMethod(cachedClass, "getValue", parameterTypes, returnType);
                    mth2.setAccessible(true);
                    cachedMethod = mth2;
                    mth = mth2;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                Object ret = mth.invoke(receiver);
                // A null result is returned as null. Any other result that is not a BigInteger
                // fails here with ClassCastException.
                return (BigInteger) ret;
            } catch (InvocationTargetException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            } catch (IllegalAccessException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            }
        } catch (Throwable undeclared) {
            // Writing throw before the call tells the compiler this path never returns, since
            // rethrow itself always throws.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased. The original
        // throwable, for example an IOException, therefore propagates unchanged without a throws
        // clause.
        throw (T) thrown;
    }
}
