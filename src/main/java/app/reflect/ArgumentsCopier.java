/*
 * Exposes logback's EventArgUtil.trimmedCopy as a plain static call. The first call to
 * trimmedArgumentsCopy runs findMethod, which loads the class by name, looks up trimmedCopy taking
 * and returning Object[], makes it accessible and stores class and Method in static fields; later
 * calls reuse them. Any Throwable from the lookup or the target reaches the caller unchanged
 * through sneakyThrow.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls trimmedCopy(Object[]) on EventArgUtil with the class as receiver. Method.invoke ignores that
 * receiver only for a static method.
 */
public class ArgumentsCopier {

    /**
     * 通过反射获取 trimmedCopy 方法
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Method cachedMethod = null;

    public static java.lang.Object[] trimmedArgumentsCopy(java.lang.Object arg0) {
        try {
            java.lang.reflect.Method method = cachedMethod;
            if (method == null) {
                method = findMethod();
            }
            try {
                // Because arg0 is declared Object, it becomes the single invoke argument, so an
                // Object[] reaches trimmedCopy whole. cachedClass is read only after findMethod
                // has set it, so the first call passes the loaded class as well.
                return (java.lang.Object[]) method.invoke(cachedClass, arg0);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Unwraps the exception trimmedCopy itself threw, so callers see it instead of the
                // reflective wrapper.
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
            params[0] = FunctionDelegateComparator.classForName("[Ljava.lang.Object;");
            java.lang.Class returnClass = FunctionDelegateComparator.classForName("[Ljava.lang.Object;");
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.EventArgUtil");
            method = ReflectUtil.findMethod(invokerClass, "trimmedCopy", params, returnClass);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        method.setAccessible(true);
        cachedClass = invokerClass;
        cachedMethod = method;
        return method;
    }

    // 以非受检方式重新抛出任意异常
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
        // The cast to T is erased, so the Throwable is rethrown as is without a throws clause; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
