/*
 * Invokes an instance method named assertTrue, taking a boolean and a String, on a receiver
 * through reflection. The first call resolves the owning class and the Method and stores both in
 * static fields, and later calls reuse the stored Method. Exceptions raised inside the target are
 * unwrapped and rethrown as they are, through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AssertTrueBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void assertTrue(Object receiver, boolean arg1, Object arg2) throws Throwable {
        Method mth = null;
        Class cls = cachedClass;
        mth = cachedMethod;
        // A null cached Method means no lookup has finished yet. That includes an earlier lookup
        // that failed, so this case simply tries again.
        if (mth == null) {
            try {
                Class[] parameterTypes = new Class[] {boolean.class, FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = void.class;
                cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("zSI6t2"));
                Method mth2 = ReflectUtil.findMethod(cachedClass, "assertTrue", parameterTypes, returnType);
                mth2.setAccessible(true);
                cachedMethod = mth2;
                mth = mth2;
            } catch (ClassNotFoundException exc) {
                throw new NoClassDefFoundError(exc.getMessage());
            }
        }
        try {
            // invoke boxes arg1 to Boolean and unboxes it for the target. arg2 must be a String or
            // null, or invoke throws IllegalArgumentException.
            mth.invoke(receiver, arg1, arg2);
        } catch (InvocationTargetException wrapper) {
            Throwable targetException = wrapper.getCause();
            throw targetException;
        } catch (IllegalAccessException wrapper) {
            Throwable targetException = wrapper.getCause();
            throw targetException;
        }
    }
}
