/*
 * Has a logback PropertySetter call a given Method with one argument through its
 * invokeMethodWithSingleParameterOnThisObject, reached by reflection. The bridge itself returns
 * nothing; its only effect is whatever the target call does. The reflective handle is resolved on
 * first use and cached statically.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SingleParamInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    public static void invokeSingleParamMethod(final Object object, final Object method, final Object singleParam) {
        try {
            Class clazz = targetClass;
            Method method2 = cachedMethod;
            // Resolve the target method on first use and cache it
            if (method2 == null) {
                try {
                    final Class[] args = { FunctionDelegateComparator.classForName("java.lang.reflect.Method"), FunctionDelegateComparator.classForName("java.lang.Object") };
                    // Void.TYPE stands for a void return, so the lookup expects the target to
                    // return nothing.
                    final Class returnType = Void.TYPE;
                    method2 = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "invokeMethodWithSingleParameterOnThisObject", args, returnType);
                    method2.setAccessible(true);
                    cachedMethod = method2;
                }
                catch (ClassNotFoundException e) {
                    // Only the message is carried over; the ClassNotFoundException is not attached
                    // as a cause.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // method is the Method the target should call and singleParam its argument; invoke
                // returns null for a void target, and that value is discarded.
                method2.invoke(object, method, singleParam);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
