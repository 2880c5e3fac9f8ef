/*
 * Passes a java.net.URL to addToWatchList on a ConfigurationWatchList by reflection. The Method is
 * resolved on first use and cached in a static field for every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class WatchListInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static void invokeAddToWatchList(Object urlEntry, Object url) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConfigurationWatchList"), "addToWatchList", new Class[]{FunctionDelegateComparator.classForName("java.net.URL")}, Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // urlEntry is the receiver and url the argument. Because the method declares throws
            // Throwable, the cause of an InvocationTargetException can be thrown as is.
            method.invoke(urlEntry, url);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
