package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to getActiveFileName on FixedWindowRollingPolicy. The resolved Method is cached in static fields
 * and reused.
 */
public class ActiveFileNameReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String getActiveFileName(Object instance) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[0];
                Class resultType = FunctionDelegateComparator.classForName("java.lang.String");
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.FixedWindowRollingPolicy");
                method = ReflectUtil.findMethod(clazz, "getActiveFileName", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // instance must be an FixedWindowRollingPolicy, or invoke throws IllegalArgumentException. A null result
            // is returned as is.
            return (String) method.invoke(instance);
        } catch (InvocationTargetException invocationTarget) {
            // Unwrapped so callers see the exception getActiveFileName threw.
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
