/*
 * Reads the long returned by getCurrentTime on target. The Method is looked up on the first call
 * and then cached in static fields. Any exception reaches the caller through the declared throws
 * clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getCurrentTime() from an RecoveryCoordinator instance. Unlike most bridges here, it declares Throwable
 * instead of rethrowing undeclared.
 */
public class CurrentTimeBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static long getCurrentTime(Object target) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        // cachedMethod stays null until a lookup completes, so a failed lookup is tried again on
        // the next call.
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{
                };
                // The return type passed to the lookup is the primitive long, matching a method
                // declared to return long.
                Class<Long> returnType = long.class;
                clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.recovery.RecoveryCoordinator");
                method = ReflectUtil.findMethod(clazz, "getCurrentTime", paramTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                // The checked ClassNotFoundException becomes NoClassDefFoundError, keeping only
                // its message.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke returns the primitive as a boxed Long. A null target makes invoke throw
            // NullPointerException before getCurrentTime runs.
            return ((Long)method.invoke(target)).longValue();
        } catch (InvocationTargetException e) {
            // Unwraps the exception that getCurrentTime itself threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
