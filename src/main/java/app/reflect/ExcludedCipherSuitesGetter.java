/*
 * Reads the excluded cipher suites from a logback SSLParametersConfiguration by calling its
 * getExcludedCipherSuites method through reflection. On the first call the Method is found by its
 * name, an empty parameter list and a String return type, then made accessible and cached in a
 * static field, so later calls only invoke it. Checked exceptions from the lookup or the call
 * leave through the throws Throwable clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ExcludedCipherSuitesGetter {

    private static Class targetClass;
    private static Method targetMethod;

    public static String invokeGetExcludedCipherSuites(Object receiver) throws Throwable {
        Class clazz = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration");
                targetClass = clazz;
                method = ReflectUtil.findMethod(clazz, "getExcludedCipherSuites", new Class[]{}, returnType);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                // A missing class is reported as a NoClassDefFoundError that carries the same
                // message.
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            return (String) method.invoke(receiver);
        } catch (InvocationTargetException ex) {
            // An exception thrown inside getExcludedCipherSuites reaches the caller as its own
            // type, not wrapped.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
