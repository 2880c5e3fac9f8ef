/*
 * Sets the logging Context on a ConfigurationWatchList by calling its setContext method through
 * reflection. The Method is found once, made accessible and cached in a static field. Each call
 * then invokes it on obj with context2 as the single argument.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConfigurationWatchListSetContextInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static void invokeSetContext(Object obj, Object context2) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.spi.ConfigurationWatchList"), "setContext", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")}, Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            method.invoke(obj, context2);
        } catch (InvocationTargetException e2) {
            // getCause gives the exception that setContext threw, so callers see it directly
            // instead of InvocationTargetException. The throws Throwable clause lets that
            // exception pass without wrapping.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
