/*
 * Calls logback's static ThrowableProxyUtil.subjoinFirstLine(StringBuilder, IThrowableProxy)
 * reflectively. The first call resolves all three classes by name, finds the method and caches it,
 * and later calls reuse it. Exceptions it raises reach the caller unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SubjoinFirstLineInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * builder must be a StringBuilder and source an IThrowableProxy, matching the looked-up
     * parameter types in order; other types make Method.invoke throw IllegalArgumentException.
     */
    public static void subjoinFirstLine(Object builder, Object source) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Both parameter types are resolved by name, so if any of the three classes is
                    // missing, the call ends in NoClassDefFoundError.
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.StringBuilder"), FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.IThrowableProxy")};
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyUtil");
                    method = ReflectUtil.findMethod(targetClass, "subjoinFirstLine", parameterTypes, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Class object is passed as the receiver, which Method.invoke ignores for a
                // static method such as subjoinFirstLine.
                method.invoke(targetClass, new Object[]{builder, source});
                return;
            } catch (InvocationTargetException e) {
                // Surfaces the exception subjoinFirstLine itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Lets a checked exception pass without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the throwable leaves with its own type.
        throw (T) thrown;
    }
}
