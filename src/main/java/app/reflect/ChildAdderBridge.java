/*
 * Adds one item to a receiver through a reflectively found add method, whose parameter class,
 * return class and owner are each named by a concatenated string. The parameter and return classes
 * are used only to select the Method, and the result is cast to the CBOR Array type. Errors from
 * the target are unwrapped and propagate through the declared throws Throwable.
 */
package app.reflect;

import co.nstant.in.cbor.model.Array;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls fGLsp6.add(jP2yq3) and returns the resulting Array, caching the Method after the first
 * lookup.
 */
public class ChildAdderBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static Array add(Object receiver, Object arg1) throws Throwable {
        Method mth = null;
        Class cls = cachedClass;
        mth = cachedMethod;
        // While the cached Method is null, the three classes are resolved in turn. If any is
        // missing, the Method is not cached and the next call tries again.
        if (mth == null) {
            try {
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("jP2yq3"))};
                Class returnType = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("pCqVw7"));
                cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("fGLsp6"));
                Method mth2 = ReflectUtil.findMethod(cachedClass, "add", parameterTypes, returnType);
                mth2.setAccessible(true);
                cachedMethod = mth2;
                mth = mth2;
            } catch (ClassNotFoundException exc) {
                throw new NoClassDefFoundError(exc.getMessage());
            }
        }
        try {
            Object ret = mth.invoke(receiver, arg1);
            // If add returns an object that is not an Array, this cast throws ClassCastException.
            // A null return stays null.
            return (Array) ret;
        } catch (InvocationTargetException wrapper) {
            Throwable targetException = wrapper.getCause();
            throw targetException;
        } catch (IllegalAccessException wrapper) {
            Throwable targetException = wrapper.getCause();
            throw targetException;
        }
    }
}
