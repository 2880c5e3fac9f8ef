/*
 * Sets an int tag on a receiver by reflectively calling a void setTag(int) method on the class
 * named by the concatenated string. The Method is looked up once and cached in static fields.
 * Exceptions thrown by setTag come back unwrapped through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TagSetterBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void setTag(Object receiver, int arg1) throws Throwable {
        Method mth = null;
        Class cls = cachedClass;
        mth = cachedMethod;
        if (mth == null) {
            try {
                Class[] parameterTypes = new Class[] {int.class};
                Class returnType = void.class;
                cachedClass = FunctionDelegateComparator.classForName("co.vIZkK9.in.fWRm01.bFN3p6.".concat("fGLsp6"));
                Method mth2 = ReflectUtil.findMethod(cachedClass, "setTag", parameterTypes, returnType);
                mth2.setAccessible(true);
                cachedMethod = mth2;
                mth = mth2;
            } catch (ClassNotFoundException exc) {
                throw new NoClassDefFoundError(exc.getMessage());
            }
        }
        try {
            // invoke unboxes the boxed arg1, so setTag(r, 24) calls the target with int 24. A null
            // receiver makes invoke throw NullPointerException for an instance method.
            mth.invoke(receiver, arg1);
        } catch (InvocationTargetException wrapper) {
            Throwable targetException = wrapper.getCause();
            throw targetException;
        } catch (IllegalAccessException wrapper) {
            Throwable targetException = wrapper.getCause();
            throw targetException;
        }
    }
}
