/*
 * Sets an int tag on a receiver by reflectively calling void setTag(int) on the class named by the
 * concatenated string, declaring no exceptions. The first call finds the Method, flags it
 * accessible and caches it, and later calls only invoke it. Exceptions from setTag are unwrapped
 * and rethrown with their own types.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UncheckedTagSetter {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setTag(Object receiver, int arg1) {
        try {
            Method mth = null;
            Class cls = cachedClass;
            mth = cachedMethod;
            if (mth == null) {
                try {
                    Class[] parameterTypes = new Class[] {int.class};
                    Class returnType = void.class;
                    cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("dY5fV0"));
                    Method mth2 = ReflectUtil.findMethod(cachedClass, "setTag", parameterTypes, returnType);
                    mth2.setAccessible(true);
                    cachedMethod = mth2;
                    mth = mth2;
                } catch (ClassNotFoundException exc) {
                    throw new NoClassDefFoundError(exc.getMessage());
                }
            }
            try {
                // arg1 is boxed and then unboxed by invoke, so setTag(r, 5) reaches the target as
                // int 5.
                mth.invoke(receiver, arg1);
            } catch (InvocationTargetException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            } catch (IllegalAccessException wrapper) {
                Throwable targetException = wrapper.getCause();
                throw targetException;
            }
        } catch (Throwable undeclared) {
            // Putting throw in front of rethrow marks this path as never completing normally, so
            // no return is needed.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so checked throwables escape unchanged.
        throw (T) thrown;
    }
}
