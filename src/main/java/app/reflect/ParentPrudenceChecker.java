/*
 * Calls isParentPrudent() on a FixedWindowRollingPolicy object through reflection and returns its
 * boolean. The first call resolves the class and Method by name, unlocks the Method and stores
 * both in static fields; later calls reuse the cached Method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to isParentPrudent() on FixedWindowRollingPolicy. It is cached after the first successful
 * lookup.
 */
public class ParentPrudenceChecker {
    private static Class targetClass;
    private static Method cachedMethod;

    public static boolean isParentPrudent(Object instance) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[0];
                // boolean.class matches a primitive boolean return type.
                Class resultType = boolean.class;
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.FixedWindowRollingPolicy");
                method = ReflectUtil.findMethod(clazz, "isParentPrudent", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // The Boolean from invoke is unboxed by the cast. instance must be a
            // FixedWindowRollingPolicy; null throws NullPointerException.
            return (boolean) method.invoke(instance);
        } catch (InvocationTargetException invocationTarget) {
            // A failure inside isParentPrudent is unwrapped so callers see the original exception.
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
