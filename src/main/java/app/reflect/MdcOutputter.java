/*
 * Calls MDCConverter.outputMDCForAllKeys(Map) reflectively on a given instance and returns the
 * String it builds. The Method is resolved on the first call and cached in static fields. Failures
 * propagate directly, because the method declares throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MdcOutputter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * With no catch-all or rethrow here, callers must handle Throwable. A ClassNotFoundException
     * during lookup still arrives as NoClassDefFoundError.
     */
    public static String outputMdc(Object instance, Object mdcPropertyMap) throws  Throwable {
        Class clazz = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                Class mapClass = FunctionDelegateComparator.classForName("java.util.Map");
                Class[] params = {mapClass};
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.MDCConverter");
                method = ReflectUtil.findMethod(targetClass, "outputMDCForAllKeys", params, returnType);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
        }
        try {
            return (String)method.invoke(instance,mdcPropertyMap);
        } catch(InvocationTargetException ite) {
            // Hands back the exception raised inside outputMDCForAllKeys rather than its
            // reflection wrapper.
            throw ite.getCause();
        } catch(IllegalAccessException iae) {
            throw iae.getCause();
        }
    }
}
