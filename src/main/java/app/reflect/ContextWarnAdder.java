package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to addWarn(String) on FixedWindowRollingPolicy. It is cached in unsynchronized statics, so
 * concurrent first calls may each resolve it.
 */
public class ContextWarnAdder {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void addWarn(Object instance, Object arg) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                Class resultType = void.class;
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.FixedWindowRollingPolicy");
                method = ReflectUtil.findMethod(clazz, "addWarn", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // arg must be a String or null, and instance must be an FixedWindowRollingPolicy.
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
        // Erasure makes the cast to T a no-op, so a checked throwable leaves through a method that
        // declares none.
        throw (T) t;
    }
}
