/*
 * Calls addError(String, Throwable) on an InterruptUtil instance through a Method resolved and
 * cached on first use. Arguments arrive typed Object and are checked only by invoke; exceptions
 * from addError surface unwrapped through the declared throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls addError on the given instance through reflection. */
public class ErrorSinkErrorAdder {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    public static void addError(Object self, Object msg, Object throwable) throws Throwable {
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class<?>[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
                // targetClass is assigned before the lookup, so it can already be set while
                // cachedMethod is still null after a failed lookup.
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.InterruptUtil");
                method = ReflectUtil.findMethod(targetClass, "addError", parameterTypes, void.class);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // msg must be null or a String and throwable null or a Throwable; a mismatch makes
            // invoke throw IllegalArgumentException.
            method.invoke(self, msg, throwable);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
