/*
 * Fetches a List from a receiver by reflectively calling its no-argument getDataItems method. The
 * Method is resolved and flagged accessible once, then reused from a static field. The list is
 * returned as a raw List exactly as the target produced it. Exceptions raised inside getDataItems
 * reach the caller unwrapped through throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DataItemsBridge2 {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static List getDataItems(Object receiver) throws Throwable {
        Method mth = null;
        Class cls = cachedClass;
        mth = cachedMethod;
        if (mth == null) {
            try {
                Class[] parameterTypes = new Class[] {};
                Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("fGLsp6"));
                Method mth2 = ReflectUtil.findMethod(cachedClass, "getDataItems", parameterTypes, returnType);
                mth2.setAccessible(true);
                cachedMethod = mth2;
                mth = mth2;
            } catch (ClassNotFoundException exc) {
                throw new NoClassDefFoundError(exc.getMessage());
            }
        }
        try {
            // A null receiver makes invoke throw NullPointerException, unless the method found is
            // static.
            Object ret = mth.invoke(receiver);
            return (List) ret;
        } catch (InvocationTargetException wrapper) {
            Throwable targetException = wrapper.getCause();
            throw targetException;
        } catch (IllegalAccessException wrapper) {
            Throwable targetException = wrapper.getCause();
            throw targetException;
        }
    }
}
