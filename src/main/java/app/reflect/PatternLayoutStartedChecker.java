package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls isStarted() by reflection on an object whose class is named below.
 */
public class PatternLayoutStartedChecker {

    private static Class startedClass = null;

    private static Method isStartedMethod = null;

    public static boolean invokeIsStarted(Object receiver) throws Throwable {
        Class clazz = startedClass;
        Method method = isStartedMethod;
        if (method == null) {
            try {
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.classic.PatternLayout");
                startedClass = clazz;
                method = ReflectUtil.findMethod(clazz, "isStarted", new Class[0], boolean.class);
                method.setAccessible(true);
                isStartedMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // For an instance method, a null receiver throws NullPointerException and a receiver
            // of another type throws IllegalArgumentException. The boolean result comes back boxed
            // and is unboxed here.
            return ((Boolean)method.invoke(receiver, new Object[0])).booleanValue();
        } catch (InvocationTargetException invocationTargetException) {
            // Callers see the exception that isStarted threw.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
