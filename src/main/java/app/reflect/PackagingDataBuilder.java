/*
 * Turns an ylNaJ9 object into a ThrowableProxyVO through the build method found on
 * ThrowableProxyVO. On the first call, buildPackaging looks up build with that one parameter type,
 * makes it accessible and stores the class and Method statically. It then invokes the method with
 * the class object as receiver. Failures reach the caller unchecked via sneakyThrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls build(ylNaJ9) on ThrowableProxyVO, whose declaring class and return type are both ThrowableProxyVO.
 */
public class PackagingDataBuilder {

    /**
     * 通过反射获取 build 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static ch.qos.logback.classic.spi.ThrowableProxyVO buildPackaging(java.lang.Object arg0) {
        try {
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                method = findMethod();
            }
            try {
                // arg0 is the single ylNaJ9 argument. cachedClass is read after findMethod sets
                // it, so it is non-null on the first call too.
                return (ch.qos.logback.classic.spi.ThrowableProxyVO) method.invoke(cachedClass, arg0);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Rethrows the exception that build threw.
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (java.lang.Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static java.lang.reflect.Method findMethod() throws java.lang.Throwable {
        java.lang.Class invokerClass = null;
        java.lang.reflect.Method method;
        try {
            java.lang.Class[] params = new java.lang.Class[1];
            // This type is loaded by name like the others; if it is missing, the catch below
            // raises NoClassDefFoundError.
            params[0] = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.ylNaJ9");
            java.lang.Class returnClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyVO");
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyVO");
            method = ReflectUtil.findMethod(invokerClass, "build", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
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
