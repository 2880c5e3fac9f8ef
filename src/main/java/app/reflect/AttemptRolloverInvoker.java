/*
 * Runs attemptRollover, a no-argument void method of logback's RollingFileAppender, on the given
 * object by reflection. The Method is resolved lazily, made accessible, and then reused from a
 * static field on every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AttemptRolloverInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static void invokeAttemptRollover(Object target) throws Throwable {
        Class cachedClass = targetClass;
        Method method = targetMethod;
        // While the cached handle is still null each call performs the lookup, so concurrent first
        // calls may each resolve and store it.
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
                method = ReflectUtil.findMethod(targetClass, "attemptRollover", new Class[0],
                        Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            method.invoke(target);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
