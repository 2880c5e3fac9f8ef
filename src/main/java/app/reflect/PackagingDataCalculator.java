/*
 * Triggers calculatePackagingData on a logback ThrowableProxy by reflection, for its effect only.
 * On the first call, findMethod resolves the no-argument method with a void return, makes it
 * accessible and caches it with its class. After that, each call invokes it on arg0 and returns
 * nothing. Exceptions from the lookup or the target escape unchecked through sneakyThrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the no-argument void method calculatePackagingData on a ThrowableProxy, the type
 * ThrowableProxyFactory creates.
 */
public class PackagingDataCalculator {

    /**
     * 通过反射获取 calculatePackagingData 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static void calculatePackagingData(java.lang.Object arg0) {
        try {
            java.lang.Class invokerClass = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                // cachedMethod is set only at the end of a successful findMethod, so a failed
                // lookup is retried on the next call.
                method = findMethod(invokerClass);
            }
            try {
                // Method.invoke returns null for a void method, and it is discarded. arg0 must be
                // a ThrowableProxy, or invoke throws IllegalArgumentException.
                method.invoke(arg0);
                return;
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Rethrows the exception calculatePackagingData threw, unwrapped.
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (java.lang.Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static java.lang.reflect.Method findMethod(java.lang.Class invokerClass) throws java.lang.Throwable {
        java.lang.reflect.Method method;
        try {
            java.lang.Class[] params = new java.lang.Class[0];
            // void.class is the return type given to the lookup, matching a method that returns
            // nothing.
            java.lang.Class returnClass = void.class;
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxy");
            method = ReflectUtil.findMethod(invokerClass, "calculatePackagingData", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class surfaces as NoClassDefFoundError with the same message.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        method.setAccessible(true);
        cachedClass = invokerClass;
        cachedMethod = method;
        return method;
    }

    // 以非受检方式重新抛出任意异常
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
        throw (T) thrown;
    }
}
