/*
 * Obtains the LoggerContextVO view of a LoggerContext by reflection. On the first call,
 * loggerContextRemoteViewOf looks up getLoggerContextRemoteView, which has no parameters and a
 * LoggerContextVO return, and caches it with its class. It then invokes the method on arg0 on each
 * call. Lookup or target failures are rethrown without wrapping.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invokes getLoggerContextRemoteView on a LoggerContext. That is the type LoggerContextAccessor returns,
 * so its result can be passed straight in.
 */
public class LoggerContextRemoteViewAccessor {

    /**
     * 通过反射获取 getLoggerContextRemoteView 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static ch.qos.logback.classic.spi.LoggerContextVO loggerContextRemoteViewOf(java.lang.Object arg0) {
        try {
            java.lang.Class invokerClass = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                method = findMethod(invokerClass);
            }
            try {
                // For an instance method, a null arg0 makes invoke throw NullPointerException.
                return (ch.qos.logback.classic.spi.LoggerContextVO) method.invoke(arg0);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // getCause yields what getLoggerContextRemoteView threw, so that exception, not
                // InvocationTargetException, reaches the caller.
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
            java.lang.Class returnClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.LoggerContextVO");
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
            method = ReflectUtil.findMethod(invokerClass, "getLoggerContextRemoteView", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            // Reports a missing class as NoClassDefFoundError, keeping the original message.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        // Allows the call to proceed even if getLoggerContextRemoteView is not public.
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
