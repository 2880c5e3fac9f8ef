package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to setContext on RenameUtil, cached after the first successful lookup.
 */
public class ContextAssigner {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void setContext(Object instance, Object arg) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // The parameter type Context is resolved by name like the target. If it is absent,
                // the same NoClassDefFoundError results.
                Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("ch.qos.logback.core.Context") };
                Class resultType = void.class;
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RenameUtil");
                method = ReflectUtil.findMethod(clazz, "setContext", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // arg must be an Context or null, and instance must be an RenameUtil. Otherwise invoke
            // throws IllegalArgumentException.
            method.invoke(instance, arg);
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
