/*
 * Calls the includedStrings method of a logback SSLParametersConfiguration through reflection with
 * three arguments and returns the String array it gives back. The method is matched by its name,
 * by the parameter list String[], String, String and by its String[] return type. It is looked up
 * once and then cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IncludedStringsInvoker {

    private static Class targetClass;
    private static Method targetMethod;

    public static String[] invokeIncludedStrings(Object receiver, Object strings, Object prefix, Object regex) throws Throwable {
        Class clazz = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                // "[Ljava.lang.String;" is the JVM name for String[]. This order must match the
                // order in which invoke passes strings, prefix and regex.
                Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("[Ljava.lang.String;"),
                        FunctionDelegateComparator.classForName("java.lang.String"),
                        FunctionDelegateComparator.classForName("java.lang.String")
                };
                Class returnType = FunctionDelegateComparator.classForName("[Ljava.lang.String;");
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration");
                targetClass = clazz;
                method = ReflectUtil.findMethod(clazz, "includedStrings", parameterTypes, returnType);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // Method.invoke checks each Object argument against these parameter types, so an
            // argument of the wrong type fails with IllegalArgumentException. A null result is
            // returned as null.
            return (String[]) method.invoke(receiver, strings, prefix, regex);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
