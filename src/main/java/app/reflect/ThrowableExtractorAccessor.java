/*
 * Pulls a Throwable out of an argument array by calling EventArgUtil.extractThrowable
 * reflectively. On the first call, extractThrowableOf finds the method, which has one Object[]
 * parameter and a Throwable return, makes it accessible and caches the class and Method
 * statically. Later calls only invoke. Errors from the lookup or the target are rethrown
 * unchecked.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls extractThrowable(Object[]) on EventArgUtil and returns its Throwable. The class object passed as
 * receiver is ignored by Method.invoke only when the method is static.
 */
public class ThrowableExtractorAccessor {

    /**
     * 通过反射获取 extractThrowable 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static java.lang.Throwable extractThrowableOf(java.lang.Object arg0) {
        try {
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                method = findMethod();
            }
            try {
                // Because arg0 is declared Object, the compiler wraps it in a one-element array
                // for invoke, so an Object[] arg0 reaches extractThrowable whole rather than
                // spread into separate arguments.
                return (java.lang.Throwable) method.invoke(cachedClass, arg0);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Rethrows what extractThrowable threw.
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
            // This string is the binary name of Object[], the parameter type.
            params[0] = FunctionDelegateComparator.classForName("[Ljava.lang.Object;");
            java.lang.Class returnClass = FunctionDelegateComparator.classForName("java.lang.Throwable");
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.EventArgUtil");
            method = ReflectUtil.findMethod(invokerClass, "extractThrowable", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            // A ClassNotFoundException becomes NoClassDefFoundError with the same message.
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
