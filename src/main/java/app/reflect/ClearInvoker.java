/*
 * Calls the no-argument clear method on a logback ConfigurationWatchList instance by reflection.
 * The Method is resolved and cached on first use, so later calls skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ClearInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static void invokeClear(Object urlEntry) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                Class[] clsArr = new Class[0];
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConfigurationWatchList"), "clear", clsArr, Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // urlEntry is the receiver and must be a ConfigurationWatchList. A null receiver makes
            // Method.invoke throw NullPointerException, which is not caught here. An exception
            // thrown by clear itself arrives wrapped and is unwrapped below.
            method.invoke(urlEntry, new Object[0]);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
