/*
 * Reads the MDC property map of a logback LoggingEvent through reflection. On the first call,
 * mdcPropertyMapOf resolves getMDCPropertyMap, which has no parameters and a Map return, and keeps
 * the class and accessible Method in static fields. Later calls only invoke. Exceptions from the
 * lookup or the method pass through sneakyThrow unchanged.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getMDCPropertyMap() from a LoggingEvent. ThrowableRearranger, FormattedMessageAccessor and
 * ThreadNameAccessor target the same class.
 */
public class MdcPropertyMapAccessor {

    /**
     * 通过反射获取 getMDCPropertyMap 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static java.util.Map mdcPropertyMapOf(java.lang.Object arg0) {
        try {
            java.lang.Class invokerClass = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                // This runs only while cachedMethod is null, so it repeats on each call until one
                // lookup succeeds.
                method = findMethod(invokerClass);
            }
            try {
                // arg0 must be a LoggingEvent, or invoke throws IllegalArgumentException. A null arg0
                // gives NullPointerException unless the method is static.
                return (java.util.Map) method.invoke(arg0);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Gives the caller the exception getMDCPropertyMap threw, not the reflection
                // wrapper.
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
            java.lang.Class returnClass = FunctionDelegateComparator.classForName("java.util.Map");
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.LoggingEvent");
            method = ReflectUtil.findMethod(invokerClass, "getMDCPropertyMap", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            // Converts the checked ClassNotFoundException into an unchecked error with the same
            // message.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        method.setAccessible(true);
        cachedClass = invokerClass;
        cachedMethod = method;
        return method;
    }

    // 以非受检方式重新抛出任意异常
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
        // The cast is erased, so the Throwable leaves unchanged and unchecked.
        throw (T) thrown;
    }
}
