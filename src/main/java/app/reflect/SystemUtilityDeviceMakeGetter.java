/*
 * Returns the device make String from the no-argument getDeviceMake method of a system utility
 * class resolved by name. The Method is found, made accessible and cached on first use. Unlike
 * most wrappers here, it declares throws Throwable and rethrows errors directly instead of through
 * sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls SystemUtility.getDeviceMake() through reflection. */
public class SystemUtilityDeviceMakeGetter {

    private static Method cachedMethod;
    private static Class targetClass;

    public static String getDeviceMake() throws Throwable {
        Method method = cachedMethod;
        if (null == method) {
            Class clazz;
            Class targetClass;
            try {
                Class[] parameterTypes = new Class[0];
                // clazz holds the required return type, java.lang.String.
                clazz = FunctionDelegateComparator.classForName("java.lang.String");
                SystemUtilityDeviceMakeGetter.targetClass = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SystemUtility");
                method = ReflectUtil.findMethod(targetClass, "getDeviceMake", parameterTypes, clazz);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The resolved class is passed as receiver, which invoke ignores when the method is
            // static.
            return (String) method.invoke(SystemUtilityDeviceMakeGetter.targetClass, new Object[0]);
        } catch (InvocationTargetException e) {
            // The target's exception is unwrapped, and the throws clause lets it propagate
            // directly.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
