/*
 * Runs a receiver's assertTrue(boolean, String) method through reflection without declaring any
 * exceptions. The first call resolves the owning class, named by the concatenated string, and the
 * Method, and keeps both in static fields. An exception raised inside assertTrue is unwrapped from
 * InvocationTargetException and passed on through rethrow, so callers see it with its own type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UncheckedAssertTrue {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void assertTrue(Object receiver, boolean arg1, Object arg2) {
        try {
            Method mth = null;
            Class cls = cachedClass;
            mth = cachedMethod;
            // The cached Method is assigned only after setAccessible, so once set it is ready to
            // invoke.
            if (mth == null) {
                try {
                    Class[] parameterTypes = new Class[] {boolean.class, FunctionDelegateComparator.classForName("java.lang.String")};
                    Class returnType = void.class;
                    cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("svv908"));
                    Method mth2 = ReflectUtil.findMethod(cachedClass, "assertTrue", parameterTypes, returnType);
                    mth2.setAccessible(true);
                    cachedMethod = mth2;
                    mth = mth2;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                // invoke boxes and unboxes arg1. For example, assertTrue(r, false, "msg") passes
                // false and "msg" straight to the target.
                mth.invoke(receiver, arg1, arg2);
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
        // T is inferred as RuntimeException, which lets checked throwables escape undeclared.
        throw (T) thrown;
    }
}
