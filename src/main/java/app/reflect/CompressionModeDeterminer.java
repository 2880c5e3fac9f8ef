/*
 * Runs determineCompressionMode() on a FixedWindowRollingPolicy object through reflection, purely
 * for its effect on that object. The class and Method are looked up by name once, made accessible
 * and cached in static fields for all later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to determineCompressionMode() on FixedWindowRollingPolicy, which takes no arguments and returns
 * nothing.
 */
public class CompressionModeDeterminer {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void determineCompressionMode(Object instance) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[0];
                // void.class is the expected return type passed to findMethod for a method that
                // returns nothing.
                Class resultType = void.class;
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.FixedWindowRollingPolicy");
                method = ReflectUtil.findMethod(clazz, "determineCompressionMode", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // instance must be a FixedWindowRollingPolicy, or invoke throws
            // IllegalArgumentException; null throws NullPointerException. The null that invoke
            // returns for a void method is dropped.
            method.invoke(instance);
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
        // T is erased, so the cast performs no check and the throwable is thrown unchanged, even a
        // checked one.
        throw (T) t;
    }
}
