/*
 * Calls extractThrowableAnRearrangeArguments on a logback LoggingEvent to pull a Throwable out of
 * an argument array. The Method, with one Object[] parameter and a Throwable return, is resolved
 * on the first call, made accessible and cached with its class. After that, each call is one
 * invoke with arg0 as receiver and arg1 as the array. Failures are rethrown unchecked via
 * sneakyThrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls extractThrowableAnRearrangeArguments on a LoggingEvent. The lookup string differs from this
 * method's name ("An", not "And") and must match the target exactly.
 */
public class ThrowableRearranger {

    /**
     * 通过反射获取 extractThrowableAnRearrangeArguments 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static java.lang.Throwable extractThrowableAndRearrange(java.lang.Object arg0, java.lang.Object arg1) {
        try {
            java.lang.Class invokerClass = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                method = findMethod(invokerClass);
            }
            try {
                // arg0 is the receiver. arg1 is declared Object, so it is wrapped as the single
                // argument and an Object[] arg1 is passed whole.
                return (java.lang.Throwable) method.invoke(arg0, arg1);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Rethrows what the target method threw.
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
            java.lang.Class[] params = new java.lang.Class[1];
            params[0] = FunctionDelegateComparator.classForName("[Ljava.lang.Object;");
            java.lang.Class returnClass = FunctionDelegateComparator.classForName("java.lang.Throwable");
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.LoggingEvent");
            method = ReflectUtil.findMethod(invokerClass, "extractThrowableAnRearrangeArguments", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class surfaces as NoClassDefFoundError with the same message.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        // The Method is made accessible before caching, so the stored Method can be invoked even
        // if it is not public.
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
