/*
 * Reflectively calls setMainURL on a ConfigurationWatchList, passing a java.net.URL. The
 * accessible Method is found on the first call and cached, so later calls reuse it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SetMainUrlInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static void invokeSetMainUrl(Object urlEntry, Object url) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConfigurationWatchList"), "setMainURL", new Class[]{FunctionDelegateComparator.classForName("java.net.URL")}, Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // urlEntry is the receiver and url the single URL argument. An exception thrown by
            // setMainURL arrives as InvocationTargetException and is unwrapped to its cause.
            method.invoke(urlEntry, url);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
