/*
 * Calls the instance method addError(String) of logback's CallerDataConverter on obj through
 * reflection, passing obj2 as the message. The Method is resolved on first use and cached in a
 * static field. Errors from the lookup or from addError itself are rethrown unchecked, so callers
 * see them without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ErrorAdder {
    private static Class targetClass;
    private static Method targetMethod;

    public static void addError(Object obj, Object obj2) {
        Method method;
        try {
            method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter"), "addError", new Class[]{FunctionDelegateComparator.classForName("java.lang.String")}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // obj is the receiver and must be an instance of the looked-up class, and obj2
                // must be a String or null; otherwise invoke throws IllegalArgumentException.
                method.invoke(obj, new Object[]{obj2});
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
