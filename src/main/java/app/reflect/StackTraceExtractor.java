/*
 * Runs logback's CallerData.extract reflectively and returns the resulting StackTraceElement
 * array. On the first call, extractStackTrace resolves extract with parameters Throwable, String,
 * int and List, and caches the accessible Method and its class. It then invokes the method with
 * the four arguments in that order. Exceptions from the lookup or the target reach the caller
 * unchecked through sneakyThrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls extract(Throwable, String, int, List) on CallerData, passing the class as receiver.
 * Method.invoke ignores that receiver only for a static method.
 */
public class StackTraceExtractor {

    /**
     * 通过反射获取 extract 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static java.lang.StackTraceElement[] extractStackTrace(java.lang.Object arg0, java.lang.Object arg1, int arg2, java.lang.Object arg3) {
        try {
            java.lang.Class invokerClass = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                method = findMethod(invokerClass);
            }
            try {
                // The arguments must line up with the looked-up parameter types: arg0 a Throwable,
                // arg1 a String and arg3 a List, or invoke throws IllegalArgumentException. The
                // int arg2 is boxed for invoke and unboxed for the call. cachedClass is read after
                // findMethod, so it is set even on the first call.
                return (java.lang.StackTraceElement[]) method.invoke(cachedClass, arg0, arg1, arg2, arg3);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Rethrows what extract itself threw.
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
            java.lang.Class[] params = new java.lang.Class[4];
            params[0] = FunctionDelegateComparator.classForName("java.lang.Throwable");
            params[1] = FunctionDelegateComparator.classForName("java.lang.String");
            params[2] = int.class;
            params[3] = FunctionDelegateComparator.classForName("java.util.List");
            // This string is the binary name of StackTraceElement[].
            java.lang.Class returnClass = FunctionDelegateComparator.classForName("[Ljava.lang.StackTraceElement;");
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.CallerData");
            method = ReflectUtil.findMethod(invokerClass, "extract", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class is reported as NoClassDefFoundError with the same message.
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
