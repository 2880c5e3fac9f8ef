/*
 * Returns the long that getBackoffCoefficient produces on target. The Method is resolved and made
 * accessible on the first call, then reused from the static field. Failures propagate through the
 * declared throws Throwable instead of sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getBackoffCoefficient() from RecoveryCoordinator. It uses the same class as CurrentTimeBridge but keeps
 * its own cached class and Method.
 */
public class BackoffBridge {
    private static Class cachedClass;
    private static Method cachedMethod;
    public static long getBackoffCoefficient(Object target) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        // The lookup runs again on each call until cachedMethod has been stored.
        if (method == null) {
            try {
                Class[] paramTypes = new Class[]{
                };
                // The primitive long.class is used, so the lookup matches a method that returns
                // long, not Long.
                Class<Long> returnType = long.class;
                clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.recovery.RecoveryCoordinator");
                method = ReflectUtil.findMethod(clazz, "getBackoffCoefficient", paramTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke boxes the primitive result into a Long, which is unboxed here. A null target
            // makes invoke throw NullPointerException.
            return ((Long)method.invoke(target)).longValue();
        } catch (InvocationTargetException e) {
            // Gives callers the exception that getBackoffCoefficient threw, not the reflective
            // wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
