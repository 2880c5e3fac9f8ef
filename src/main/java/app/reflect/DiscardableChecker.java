/*
 * Invokes logback's AsyncAppender.isDiscardable reflectively. On first use it resolves the owner
 * and ILoggingEvent classes by name, fetches the boolean method through ReflectUtil and stores it.
 * Each call then invokes the method on the given receiver and returns the unboxed result.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls isDiscardable on an AsyncAppender receiver through reflection, caching the Method after the first
 * lookup.
 */
public class DiscardableChecker {
    private static Class targetClass;
    /**
     * Stays null until a lookup succeeds, so a failed lookup is retried on the next call.
     */
    private static Method isDiscardableMethod;

    public static boolean isDiscardable(Object arg0, Object arg1) throws NoSuchMethodException {
        try {
            Method method;
            final Class cachedClass = targetClass;
            method = isDiscardableMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ILoggingEvent")};
                    Class returnType = Boolean.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.AsyncAppender");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "isDiscardable", paramTypes, returnType);
                    method.setAccessible(true);
                    isDiscardableMethod = method;
                } catch (ClassNotFoundException e) {
                    // A class that cannot be resolved becomes NoClassDefFoundError with the same
                    // message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return ((Boolean) method.invoke(arg0, arg1)).booleanValue();
            } catch (InvocationTargetException e2) {
                // Rethrows the exception raised inside isDiscardable itself instead of the
                // reflective wrapper.
                throw e2.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged, including checked
        // ones not in the throws clause.
        throw (T) thrown;
    }
}
