/*
 * Invokes getIncludedCipherSuites on a logback SSLParametersConfiguration by reflection and
 * returns the String it yields, or null when it yields null. The Method is looked up on the first
 * call and cached. Later calls skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IncludedCipherSuitesGetter {

    private static Class targetClass;
    /**
     * A plain static with no locking, so concurrent first calls may each run the lookup and each
     * write this field. It stays null until findMethod and setAccessible both succeed, so a failed
     * lookup is tried again on the next call.
     */
    private static Method targetMethod;

    public static String invokeGetIncludedCipherSuites(Object receiver) throws Throwable {
        Class clazz = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLParametersConfiguration");
                targetClass = clazz;
                method = ReflectUtil.findMethod(clazz, "getIncludedCipherSuites", new Class[]{}, returnType);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            return (String) method.invoke(receiver);
        } catch (InvocationTargetException ex) {
            // Exceptions thrown by getIncludedCipherSuites itself are unwrapped and rethrown as
            // themselves.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
