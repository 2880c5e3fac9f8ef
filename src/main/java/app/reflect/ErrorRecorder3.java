/*
 * Calls addError(String) by reflection on an instance of a class named by a string constant. The
 * Method is resolved once, made accessible and cached in static fields, and each later call only
 * invokes it with the given message.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Holds no instance state; the static fields are shared by every caller.
 */
public class ErrorRecorder3 {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void addError(Object instance, Object arg) {
        try {
        Class clazz = targetClass;
        // A null cache means no lookup has succeeded yet; a failed lookup leaves it null, so the
        // next call retries.
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                Class resultType = void.class;
                clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.qsRTD2");
                method = ReflectUtil.findMethod(clazz, "addError", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // instance must belong to the resolved class and arg must be a String or null, or
            // invoke throws IllegalArgumentException.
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
