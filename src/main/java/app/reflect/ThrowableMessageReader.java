/*
 * Returns the getMessage result of a BranchException by calling it reflectively, with the Method
 * cached after its first lookup; two public entry points share that cache.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Both entry points go through messageOf, so they share one cached Method and behave the same way.
 */
public class ThrowableMessageReader {

    private static Class cachedClass;

    /**
     * Filled after setAccessible and then reused by every call from either entry point.
     */
    private static Method cachedMethod;

    public static String messageOf(Object target) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("branch.errors.BranchException"),
                        "getMessage",
                        paramTypes,
                        returnType
                    );
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // A null message is returned as null; the cast accepts null.
                return (String)method.invoke(target);
            } catch (InvocationTargetException invocationTargetException) {
                // Unwrapping gives callers the exception raised inside getMessage itself.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Hands the target straight to messageOf, with the same result, the same cache and the same
     * failures.
     */
    public static String readMessage(Object target) {
        return messageOf(target);
    }
}
