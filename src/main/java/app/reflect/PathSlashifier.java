/*
 * Calls slashify(String) on FileFilterUtil through reflection and returns its String result. The
 * class and Method are resolved by name once, made accessible and cached in this class's own
 * static fields, separate from AfterLastSlashExtractor's cache for the same class.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PathSlashifier {
    private static Class targetClass;
    private static Method cachedMethod;

    public static String slashify(Object arg) {
        try {
        Class clazz = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] paramTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                Class resultType = FunctionDelegateComparator.classForName("java.lang.String");
                clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.FileFilterUtil");
                method = ReflectUtil.findMethod(clazz, "slashify", paramTypes, resultType);
                method.setAccessible(true);

                targetClass = clazz;
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFound) {
                throw new NoClassDefFoundError(classNotFound.getMessage());
            }
        }
        try {
            // The one argument is wrapped in an array matching the single String parameter; a
            // non-String non-null arg makes invoke throw IllegalArgumentException.
            Object[] args = new Object[] { arg };
            // targetClass is passed as receiver and is ignored by invoke when the method is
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
