/*
 * Fetches the LoggerContext that a logback Logger belongs to, via reflection. loggerContextOf
 * resolves getLoggerContext on Logger once, caching the class and the accessible Method in static
 * fields. It then invokes the method on arg0 and casts the result to LoggerContext. The result can
 * feed CallerDataDepthAccessor, FrameworkPackagesAccessor and LoggerContextRemoteViewAccessor,
 * which all target LoggerContext.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invokes getLoggerContext with no arguments on the given object. The method is declared on Logger
 * and resolved by reflection on first use.
 */
public class LoggerContextAccessor {

    /**
     * 通过反射获取 getLoggerContext 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static ch.qos.logback.classic.LoggerContext loggerContextOf(java.lang.Object arg0) {
        try {
            java.lang.Class invokerClass = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // A null cachedMethod means no lookup has succeeded yet; findMethod fills both static
            // fields.
            if (method == null) {
                method = findMethod(invokerClass);
            }
            try {
                // arg0 should be a Logger; for an instance method, a receiver of another type
                // makes invoke throw IllegalArgumentException.
                return (ch.qos.logback.classic.LoggerContext) method.invoke(arg0);
            } catch (java.lang.reflect.InvocationTargetException e) {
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
            java.lang.Class returnClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
            method = ReflectUtil.findMethod(invokerClass, "getLoggerContext", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        // setAccessible runs before caching, so only an accessible Method is stored.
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
