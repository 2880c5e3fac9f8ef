package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConfigurationWatchListUtilAddInfoInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls the static addInfo with obj and message, in that order. The Method is cached after the
     * first lookup.
     */
    public static void invokeAddInfo(Object obj, Object message) throws Throwable {
        Class cls = targetClass;
        java.lang.reflect.Method method = targetMethod;
        if (method == null) {
            try {
                // The parameter types must match exactly. message must be a String or null,
                // otherwise invoke throws IllegalArgumentException.
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.ConfigurationWatchListUtil"), "addInfo", new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.Context"), FunctionDelegateComparator.classForName("java.lang.String")}, Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        // The method returns void, so invoke's null result is ignored.
        try {
            // static method; the receiver is ignored
            method.invoke(targetClass, new Object[]{obj, message});
        } catch (InvocationTargetException e2) {
            // Unwraps so addInfo's own exception propagates.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
