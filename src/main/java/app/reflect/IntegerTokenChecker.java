/*
 * Calls hasIntegerTokenCOnverter() on a FileNamePattern object through reflection and returns its
 * boolean result. The Method is resolved once, made accessible and kept in static fields for
 * reuse.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Shares no cache with IntStringConverter, so each resolves FileNamePattern on its own first call.
 */
public class IntegerTokenChecker {
    private static Class targetClass;
    private static Method cachedMethod;

    public static boolean hasIntegerToken(Object instance) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[0];
                // boolean.class is the primitive return type expected from findMethod.
                Class resultType = boolean.class;
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileNamePattern");
                method = ReflectUtil.findMethod(clazz, "hasIntegerTokenCOnverter", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // invoke returns a Boolean, which the cast unboxes; Boolean.TRUE becomes true.
            return (boolean) method.invoke(instance);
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
        // The unchecked cast is erased, so the throwable is rethrown unchanged, checked or not.
        throw (T) t;
    }
}
