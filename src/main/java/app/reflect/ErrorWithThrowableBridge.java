/*
 * Reports an error with an attached throwable by calling addError(String, Throwable) on a logback
 * FindIncludeAction through reflection. The two parameter types, the class and the method are
 * looked up on the first call and held in static fields. Every later call goes straight to the
 * invocation.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorWithThrowableBridge {

    private static Class targetClass;
    /**
     * Once set, this field is never cleared, so the first Method found serves for the life of the
     * class.
     */
    private static Method cachedMethod;

    /**
     * Calls addError(String, Throwable) on the given target through reflection, caching the looked-up method.
     */
    public static void addError(Object target, Object message, Object throwable) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The two-element array is what sets this lookup apart from a one-argument
                    // addError.
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.joran.action.FindIncludeAction");
                    method = ReflectUtil.findMethod(clazz,
                            "addError",
                            parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // throwable must be a Throwable or null. Any other type makes Method.invoke throw
                // IllegalArgumentException, which the outer handler rethrows unchanged.
                method.invoke(target, message, throwable);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
