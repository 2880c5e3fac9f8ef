/*
 * Reads the thread name stored in a logback LoggingEvent through reflection. threadNameOf looks up
 * getThreadName, which has no parameters and a String return, once, and caches it with its class
 * in static fields. It then invokes the method on arg0 on each call. Any exception from the lookup
 * or the method is rethrown unchanged via sneakyThrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getThreadName() from a LoggingEvent. After the first lookup, the same Method serves every
 * receiver.
 */
public class ThreadNameAccessor {

    /**
     * 通过反射获取 getThreadName 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static java.lang.String threadNameOf(java.lang.Object arg0) {
        try {
            java.lang.Class invokerClass = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                method = findMethod(invokerClass);
            }
            try {
                // arg0 is the receiver: for an instance method, null gives NullPointerException
                // and an object that is not a LoggingEvent gives IllegalArgumentException.
                return (java.lang.String) method.invoke(arg0);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Unwraps the exception that getThreadName threw.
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
            java.lang.Class returnClass = FunctionDelegateComparator.classForName("java.lang.String");
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.LoggingEvent");
            method = ReflectUtil.findMethod(invokerClass, "getThreadName", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class is reported as NoClassDefFoundError with the same message.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        // This runs before caching, so only an accessible Method is stored.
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
