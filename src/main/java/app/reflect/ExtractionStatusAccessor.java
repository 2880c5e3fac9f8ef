/*
 * Asks EventArgUtil.successfulExtraction whether a Throwable counts as successfully extracted and
 * returns its boolean. The Method, with one Throwable parameter and a boolean return, is looked up
 * on the first call, made accessible and kept in static fields with its class. Later calls go
 * straight to invoke. Errors from the lookup or the target are rethrown unchecked via sneakyThrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls successfulExtraction(Throwable) on EventArgUtil, passing the class as receiver. Method.invoke
 * ignores that receiver only for a static method.
 */
public class ExtractionStatusAccessor {

    /**
     * 通过反射获取 successfulExtraction 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static boolean isSuccessfulExtraction(java.lang.Object arg0) {
        try {
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                method = findMethod();
            }
            try {
                // arg0 is the Throwable argument, and the cast unboxes the Boolean result.
                // cachedClass is read after findMethod has set it.
                return (boolean) method.invoke(cachedClass, arg0);
            } catch (java.lang.reflect.InvocationTargetException e) {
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
            params[0] = FunctionDelegateComparator.classForName("java.lang.Throwable");
            java.lang.Class returnClass = boolean.class;
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.EventArgUtil");
            method = ReflectUtil.findMethod(invokerClass, "successfulExtraction", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            // A ClassNotFoundException becomes NoClassDefFoundError with the same message, an
            // unchecked error.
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
