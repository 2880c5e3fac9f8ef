/*
 * Reads the String lock version from an ignored-firmware object by calling its no-argument
 * getLockVersion method, with the given object as the invoke receiver. The Method is found by
 * name, empty parameters and String return type, made accessible and cached on first use. Failures
 * are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls IgnoredFirmware.getLockVersion() on the given instance through reflection. */
public class IgnoredFirmwareLockVersionGetter {

    private static Method cachedMethod;
    private static Class targetClass;


    public static String getLockVersion(Object ignoredFirmware) {
        try {
            Method method = cachedMethod;
            if (null == method) {
                Class clazz;
                Class targetClass;
                try {
                    Class[] parameterTypes = new Class[0];
                    // In this class, clazz names the required return type, java.lang.String.
                    clazz = FunctionDelegateComparator.classForName("java.lang.String");
                    IgnoredFirmwareLockVersionGetter.targetClass = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.firmware.IgnoredFirmware");
                    method = ReflectUtil.findMethod(targetClass, "getLockVersion", parameterTypes, clazz);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null returned by the getter passes straight through, since casting null to
                // String succeeds.
                return (String) method.invoke(ignoredFirmware, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // This catch also covers IllegalArgumentException and NullPointerException raised by
            // invoke for a wrong or null receiver.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
