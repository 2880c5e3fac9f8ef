/*
 * Creates ThrowableProxyVO instances by calling the no-argument declared constructor of the class
 * that findConstructor loads by name. createEmptyProxy finds that constructor on first use, makes
 * it accessible and caches it with its class in static fields. It then calls newInstance, so each
 * call yields a new object. The result is cast to ThrowableProxyVO, so the loaded class must be
 * assignable to it or a ClassCastException follows.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;

public class EmptyProxyFactory {

    /**
     * 通过反射获取 v2V9X9 的构造实例器
     */
    private static java.lang.Class cachedClass = null;
    private static java.lang.reflect.Constructor cachedConstructor = null;

    public static ch.qos.logback.classic.spi.ThrowableProxyVO createEmptyProxy() {
        try {
            java.lang.reflect.Constructor constructor = cachedConstructor;
            if (constructor == null) {
                constructor = findConstructor();
            }
            try {
                return (ch.qos.logback.classic.spi.ThrowableProxyVO) constructor.newInstance();
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            } catch (java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (java.lang.Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Declares only NoSuchMethodException: getDeclaredConstructor throws it when no no-argument
     * constructor is declared, and createEmptyProxy's catch of Throwable passes it on.
     */
    private static java.lang.reflect.Constructor findConstructor() throws java.lang.NoSuchMethodException {
        java.lang.Class invokerClass = null;
        java.lang.reflect.Constructor constructor;
        try {
            invokerClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.v2V9X9");
            java.lang.Class[] params = new Class[0];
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
