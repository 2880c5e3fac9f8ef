package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SSLParametersConfigurationInfoAdder {

    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Calls addInfo(String) on receiver. Any failure propagates through the declared throws
     * Throwable.
     */
    public static void invokeAddInfo(Object receiver, Object html) throws Throwable {
        Class clazz = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.String")};
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration");
                targetClass = clazz;
                method = ReflectUtil.findMethod(clazz, "addInfo", parameterTypes, void.class);
                // Allows invoking addInfo even when it is not public.
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // html must be a String or null. A mismatched type raises IllegalArgumentException
            // from invoke.
            method.invoke(receiver, html);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
