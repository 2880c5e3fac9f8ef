/*
 * Passes a message to addInfo(String) on a FixedWindowRollingPolicy object through reflection. On
 * the first call the class and Method are resolved by name, unlocked with setAccessible and stored
 * in static fields; later calls reuse them without another lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to addInfo(String) on FixedWindowRollingPolicy. It is cached after the first successful lookup.
 */
public class ContextInfoAdder {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void addInfo(Object instance, Object arg) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // The String parameter type is resolved through
                // FunctionDelegateComparator.classForName, like the target class.
                Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                Class resultType = void.class;
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.FixedWindowRollingPolicy");
                method = ReflectUtil.findMethod(clazz, "addInfo", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // arg must be a String or null and instance a FixedWindowRollingPolicy, or invoke
            // throws IllegalArgumentException.
            method.invoke(instance, arg);
        } catch (InvocationTargetException invocationTarget) {
            // The exception raised inside addInfo is unwrapped, then rethrown unchecked by the
            // outer catch.
            throw invocationTarget.getCause();
        } catch (IllegalAccessException illegalAccess) {
            throw illegalAccess.getCause();
        }

        } catch (Throwable t) { throw sneakyThrow(t); }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static<T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
