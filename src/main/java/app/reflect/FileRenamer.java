/*
 * Calls rename(String, String) on a RenameUtil object through reflection. The first call resolves
 * the class and Method, makes the Method accessible and caches both in static fields; later calls
 * skip the lookup.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective bridge to rename(String, String) on RenameUtil, the type that ComponentFactoryTwo
 * creates.
 */
public class FileRenamer {
    private static Class targetClass;
    private static Method cachedMethod;

    public static void rename(Object instance, Object arg1, Object arg2) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // Two String parameter types, matching the two arguments passed on to rename.
                Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.String") };
                Class resultType = void.class;
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RenameUtil");
                method = ReflectUtil.findMethod(clazz, "rename", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // arg1 and arg2 are passed in that order and must be Strings or null; instance must be
            // a RenameUtil, and null throws NullPointerException.
            method.invoke(instance, arg1, arg2);
        } catch (InvocationTargetException invocationTarget) {
            // Whatever rename throws, including checked exceptions, is unwrapped and rethrown
            // unchecked through sneakyThrow.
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
