/*
 * Gets the formatted message of a logback LoggingEvent by reflection. On the first call,
 * formattedMessageOf finds getFormattedMessage, which takes no arguments and returns String, and
 * caches it with its class. It then invokes the method on arg0. Checked and unchecked failures
 * alike pass to the caller through sneakyThrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getFormattedMessage() from a LoggingEvent and returns the String unchanged.
 */
public class FormattedMessageAccessor {

    /**
     * 通过反射获取 getFormattedMessage 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static java.lang.String formattedMessageOf(java.lang.Object arg0) {
        try {
            java.lang.Class invokerClass = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                method = findMethod(invokerClass);
            }
            try {
                // arg0 is the receiver: for an instance method, invoke throws
                // IllegalArgumentException if it is not a LoggingEvent and NullPointerException if
                // it is null.
                return (java.lang.String) method.invoke(arg0);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Rethrows the cause, so an exception from getFormattedMessage reaches the caller
                // as itself.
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
            method = ReflectUtil.findMethod(invokerClass, "getFormattedMessage", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        // The fields are stored only after setAccessible succeeds, so a failed lookup leaves the
        // cache empty and the next call tries again.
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
