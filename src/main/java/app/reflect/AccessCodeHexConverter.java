/*
 * Converts an access code through a static helper found by reflection and returns the result as a
 * primitive long. The first call loads the target class, finds the helper that takes one String
 * and returns long, makes it accessible and caches both in static fields. Later calls only invoke
 * the cached Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccessCodeHexConverter {
    private static Class targetClass;
    private static Method cachedMethod;

    public static long getHexaToDecimalFormat(Object keyCode) throws Throwable {
        long decimal;
        Class clazz = AccessCodeHexConverter.targetClass;
        Method method = AccessCodeHexConverter.cachedMethod;
        // A null cache means this is the first call. targetClass is assigned before cachedMethod,
        // so once the method is cached the class is set too.
        if (method == null) {
            try {
                Class[] parameterTypes = {
                        FunctionDelegateComparator.classForName("java.lang.String")
                };
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.sense_device_utilities.AccessCodeUtilityKt");
                method = ReflectUtil.findMethod(
                        targetClass,
                        "getHexaToDecimalFormat",
                        parameterTypes,
                        Long.TYPE);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // A missing class is reported as a NoClassDefFoundError with the same message.
                // Because nothing was cached, the next call repeats the lookup.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The class object is passed as the receiver. Method.invoke ignores the receiver when
            // the method is static.
            Object result = method.invoke(targetClass, new Object[]{
                    keyCode
            });
            decimal = (Long) result;
        } catch (InvocationTargetException ite) {
            // Unwrapping lets the helper's own exception, rather than the reflective wrapper,
            // reach the caller.
            throw ite.getCause();
        } catch (IllegalAccessException ae) {
            throw ae.getCause();
        }
        return decimal;
    }
}
