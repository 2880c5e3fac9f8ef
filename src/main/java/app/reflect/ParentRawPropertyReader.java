package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to getParentsRawFileProperty on FixedWindowRollingPolicy. It is cached after the first
 * successful lookup and reused by later calls.
 */
public class ParentRawPropertyReader {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String getParentsRawFileProperty(Object instance) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[0];
                Class resultType = FunctionDelegateComparator.classForName("java.lang.String");
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.FixedWindowRollingPolicy");
                method = ReflectUtil.findMethod(clazz, "getParentsRawFileProperty", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // instance must be an FixedWindowRollingPolicy, or invoke throws IllegalArgumentException. For an
            // instance method, a null instance throws NullPointerException.
            return (String) method.invoke(instance);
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
