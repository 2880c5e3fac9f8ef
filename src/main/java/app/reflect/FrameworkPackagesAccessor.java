/*
 * Returns a LoggerContext's framework package list by calling getFrameworkPackages reflectively.
 * On first use, findMethod resolves the no-argument method returning List, makes it accessible and
 * caches it. After that, each call is a single invoke on arg0. Any exception is passed on
 * unchecked.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Returns getFrameworkPackages() of a LoggerContext as a raw List. Element types are not checked here.
 */
public class FrameworkPackagesAccessor {

    /**
     * 通过反射获取 getFrameworkPackages 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static java.util.List frameworkPackagesOf(java.lang.Object arg0) {
        try {
            java.lang.Class invokerClass = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                // This runs on the first call only, because cachedMethod stays null until
                // findMethod finishes successfully.
                method = findMethod(invokerClass);
            }
            try {
                // The List the method returns is handed back without being copied here, and a null
                // result comes back as null.
                return (java.util.List) method.invoke(arg0);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Unwraps the target's own exception so the caller sees it directly.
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
            java.lang.Class returnClass = FunctionDelegateComparator.classForName("java.util.List");
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.LoggerContext");
            method = ReflectUtil.findMethod(invokerClass, "getFrameworkPackages", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with
            // the same message.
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
