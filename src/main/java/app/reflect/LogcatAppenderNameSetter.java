package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls setName(String) returning void on the given target, resolved once and cached.
 */
public class LogcatAppenderNameSetter {
    private static Class targetClass;

    private static Method cachedMethod;

    public static void applyName(Object target, Object name) throws Throwable {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] types = {FunctionDelegateComparator.classForName("java.lang.String")};
                Class returnType = Void.TYPE;
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.android.LogcatAppender");
                method = ReflectUtil.findMethod(targetClass, "setName", types, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Instance call: target must be an instance of targetClass; null or another type makes
            // invoke throw.
            method.invoke(target, new Object[]{name});
        } catch (InvocationTargetException e) {
            // Rethrows setName's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
