/*
 * Reads the long ignore time from an ignored-firmware object by calling its no-argument
 * getIgnoreTime method reflectively. Unlike the static-call wrappers, the caller's object is the
 * invoke receiver; the resolved class serves to locate the Method. The first lookup caches an
 * accessible Method, and any throwable is rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls IgnoredFirmware.getIgnoreTime() on the given instance through reflection. */
public class IgnoredFirmwareIgnoreTimeGetter {

    private static Method cachedMethod;
    private static Class targetClass;


    public static long getIgnoreTime(Object ignoredFirmware) {
        try {
            Method method = cachedMethod;
            if (null == method) {
                Class clazz;
                Class targetClass;
                try {
                    Class[] parameterTypes = new Class[0];
                    // Here clazz holds the expected return type, primitive long, not a class to
                    // call on.
                    clazz = Long.TYPE;
                    IgnoredFirmwareIgnoreTimeGetter.targetClass = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.firmware.IgnoredFirmware");
                    method = ReflectUtil.findMethod(targetClass, "getIgnoreTime", parameterTypes, clazz);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // ignoredFirmware must be an instance of the resolved class, otherwise invoke
                // throws IllegalArgumentException. A null receiver makes it throw
                // NullPointerException. Both are rethrown unchanged by the outer catch.
                return (Long) method.invoke(ignoredFirmware, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
