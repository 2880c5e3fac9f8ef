/*
 * Calls afterLastSlash(String) on FileFilterUtil through reflection and hands back its String
 * result. The first call resolves the class and method by name, makes the method accessible and
 * stores both in static fields, and later calls go straight to invoke. A missing class surfaces as
 * NoClassDefFoundError, and an exception thrown by the target reaches the caller as itself,
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to afterLastSlash(String). It resolves the same FileFilterUtil class as PathSlashifier
 * but keeps its own cache.
 */
public class AfterLastSlashExtractor {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String afterLastSlash(Object arg) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        // Only cachedMethod is tested, and it is written after setAccessible, so any non-null
        // value is ready to invoke.
        if (method == null) {
            try {
                Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                Class resultType = FunctionDelegateComparator.classForName("java.lang.String");
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileFilterUtil");
                method = ReflectUtil.findMethod(clazz, "afterLastSlash", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // The one argument is wrapped in an array to match the single String parameter.
            Object[] args = new Object[] { arg };
            // targetClass is passed as the receiver, which invoke ignores when the method is
            // static.
            return (String) method.invoke(targetClass, args);
        } catch (InvocationTargetException invocationTarget) {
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
