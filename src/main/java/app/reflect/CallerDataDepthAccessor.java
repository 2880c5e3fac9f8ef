/*
 * Reads a LoggerContext's maximum caller-data depth through a reflectively found method. On first
 * use, getMaxCallerDataDepthOf resolves getMaxCallerDataDepth, which has no parameters and an int
 * return, and caches the class and Method in static fields. It invokes the method on arg0 on every
 * call. Exceptions from the lookup or the target are rethrown unchecked.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getMaxCallerDataDepth() from a LoggerContext, the type LoggerContextAccessor returns.
 */
public class CallerDataDepthAccessor {

    /**
     * 通过反射获取 getMaxCallerDataDepth 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static int getMaxCallerDataDepthOf(java.lang.Object arg0) {
        try {
            java.lang.Class invokerClass = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                method = findMethod(invokerClass);
            }
            try {
                // invoke boxes the int result into an Integer, and this cast unboxes it again.
                return (int) method.invoke(arg0);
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
            java.lang.Class returnClass = int.class;
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
            method = ReflectUtil.findMethod(invokerClass, "getMaxCallerDataDepth", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class surfaces as NoClassDefFoundError carrying the
            // ClassNotFoundException's message.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        // Lets invoke reach the method even if it is not public.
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
