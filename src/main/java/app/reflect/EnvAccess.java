/*
 * Calls a getEnv(String) method on a class resolved by name, and returns its String result. The
 * first call resolves the types, finds the method through ReflectUtil.findMethod, makes it
 * accessible and stores it in static fields. Later calls reuse the stored method. Exceptions
 * thrown by the target come out unwrapped, and checked ones pass through rethrow without a throws
 * clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflective call to the static {@code getEnv(String)} helper.
 */
public class EnvAccess {

    private static Method cachedMethod = null;
    private static Class targetClass = null;

    public static String callGetEnv(Object s) {
        try {
            Class targetClass1 = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[] { FunctionDelegateComparator.classForName("java.lang.String") };
                Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.OptionHelper"), "getEnv", parameterTypes, returnType);
                method.setAccessible(true);
                // The method is cached only after setAccessible succeeds, so a failed lookup
                // leaves the cache null and the next call tries again.
                cachedMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                
            }
            try {
                Object[] parameters = new Object[] { s };
                // The resolved Class object is passed as the receiver. Method.invoke ignores the
                // receiver when the target method is static.
                return (String) method.invoke(targetClass, parameters);
            }
            catch (InvocationTargetException e) {
                // Unwrapping lets callers see the target's own exception rather than the
                // reflection wrapper.
                throw e.getCause();
            }
            catch (IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original throwable
        // leaves unchanged. The RuntimeException return type only lets callers write throw
        // rethrow(...) so the compiler treats that branch as ending.
        throw (T) thrown;
    }

}
