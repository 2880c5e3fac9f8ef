/*
 * Returns the property map of a logback LogbackMDCAdapter by calling getPropertyMap reflectively.
 * The Method, with no parameters and a Map return, is found, made accessible and stored in static
 * fields on the first call. Later calls invoke it on arg0 directly. Lookup and target errors are
 * rethrown unchanged via sneakyThrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getPropertyMap() from a LogbackMDCAdapter as a raw Map. Keys and values are not type-checked.
 */
public class PropertyMapAccessor {

    /**
     * 通过反射获取 getPropertyMap 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static java.util.Map propertyMapOf(java.lang.Object arg0) {
        try {
            java.lang.Class invokerClass = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                method = findMethod(invokerClass);
            }
            try {
                // The Map is returned as invoke gives it, with no copy made here, and a null
                // result is returned as null.
                return (java.util.Map) method.invoke(arg0);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Unwraps InvocationTargetException so the caller sees the exception
                // getPropertyMap threw.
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
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.util.LogbackMDCAdapter");
            method = ReflectUtil.findMethod(invokerClass, "getPropertyMap", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            // A ClassNotFoundException is turned into NoClassDefFoundError with the same message.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        // Makes getPropertyMap callable even if it is not public.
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
