package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConfigurationWatchListUtilAddWarnInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls the static addWarn with obj first and message second. The Method is resolved once and
     * cached.
     */
    public static void invokeAddWarn(Object obj, Object message) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                // message must be a String or null. Any other type makes invoke throw
                // IllegalArgumentException.
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.ConfigurationWatchListUtil"), "addWarn", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.Context"), FunctionDelegateComparator.classForName("java.lang.String")}, Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // A void method makes invoke return null, which is dropped.
        try {
            // static method; the receiver is ignored
            method.invoke(targetClass, new Object[]{obj, message});
        } catch (InvocationTargetException e2) {
            // Callers see the exception addWarn raised.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
