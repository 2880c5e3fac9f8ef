/*
 * Invokes attemptOpenFile, a no-argument void method of logback's RollingFileAppender, on the
 * given object through a cached reflective handle. The handle is found on the first call and
 * stored in a static field for every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AttemptOpenFileInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static void invokeAttemptOpenFile(Object target) throws Throwable {
        Class cachedClass = targetClass;
        Method method = targetMethod;
        if (method == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
                method = ReflectUtil.findMethod(targetClass, "attemptOpenFile", new Class[0],
                        Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // Nothing is returned; an exception raised inside attemptOpenFile arrives wrapped in
            // InvocationTargetException and is rethrown as its cause.
            method.invoke(target);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
