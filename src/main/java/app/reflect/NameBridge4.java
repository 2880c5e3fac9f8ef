/*
 * Returns a receiver's name by reflectively calling its no-argument name method, looked up with a
 * String return type. The first call resolves the owning class and the Method and caches them, and
 * later calls go straight to invoke. The public method declares no exceptions, so every throwable
 * is passed on through the generic rethrow helper, including those unwrapped from the target.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NameBridge4 {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static String getName(Object receiver) {
        try {
            Method mth = null;
            Class cls = cachedClass;
            mth = cachedMethod;
            // The lookup sits inside the outer try, so a NoClassDefFoundError raised here also
            // goes through rethrow, which leaves it unchanged.
            if (mth == null) {
                try {
                    Class[] parameterTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("w7lPD0"));
                    Method mth2 = ReflectUtil.findMethod(cachedClass, "name", parameterTypes, returnType);
                    mth2.setAccessible(true);
                    cachedMethod = mth2;
                    mth = mth2;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                Object ret = mth.invoke(receiver);
                // A null name from the target is returned as null.
                return (String) ret;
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
        // Throwing through an erased type parameter lets checked exceptions escape a method that
        // declares none.
        throw (T) thrown;
    }
}
