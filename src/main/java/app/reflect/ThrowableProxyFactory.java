/*
 * Creates logback ThrowableProxy objects around a Throwable by reflection. On the first call,
 * newThrowableProxy finds the declared constructor taking one Throwable, makes it accessible and
 * stores it with its class in static fields. Each call then makes a new proxy from arg0. The
 * results are what PackagingDataCalculator expects as its argument. Failures come back unchecked
 * through sneakyThrow.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;

/**
 * Builds a ThrowableProxy through its declared one-argument Throwable constructor, which may be
 * non-public.
 */
public class ThrowableProxyFactory {

    /**
     * 通过反射获取 ThrowableProxy 的构造实例器
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Constructor cachedConstructor = null;

    public static ch.qos.logback.classic.spi.ThrowableProxy newThrowableProxy(java.lang.Object arg0) {
        try {
            java.lang.reflect.Constructor constructor = cachedConstructor;
            if (constructor == null) {
                constructor = findConstructor();
            }
            try {
                // arg0 must be a Throwable or null, or newInstance throws
                // IllegalArgumentException.
                return (ch.qos.logback.classic.spi.ThrowableProxy) constructor.newInstance(arg0);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Exceptions thrown inside the constructor are unwrapped before being rethrown.
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (java.lang.Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static java.lang.reflect.Constructor findConstructor() throws java.lang.NoSuchMethodException {
        java.lang.Class invokerClass = null;
        java.lang.reflect.Constructor constructor;
        try {
            invokerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxy");
            java.lang.Class[] params = new java.lang.Class[1];
            params[0] = FunctionDelegateComparator.classForName("java.lang.Throwable");
            // getDeclaredConstructor also finds non-public constructors, and it throws
            // NoSuchMethodException if none takes a Throwable.
            constructor = invokerClass.getDeclaredConstructor(params);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
        constructor.setAccessible(true);
        cachedClass = invokerClass;
        cachedConstructor = constructor;
        return constructor;
    }

    // 以非受检方式重新抛出任意异常
    private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
        throw (T) thrown;
    }
}
