/*
 * Calls the two-argument addError(String, Throwable) of logback's CallerDataConverter on obj
 * through reflection, with obj2 as the message and obj3 as the throwable. The Method is cached in
 * its own static field, apart from the one-argument overload that ErrorAdder caches. Failures come
 * back out through rethrow without wrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ThrowableErrorAdder {
    private static Class targetClass;
    private static Method targetMethod;

    public static void addError(Object obj, Object obj2, Object obj3) {
        Method method;
        try {
            method = targetMethod;
            if (method == null) {
                try {
                    // Naming both parameter types selects the (String, Throwable) overload of
                    // addError rather than the one-argument form.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.pattern.CallerDataConverter"), "addError", new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(obj, new Object[]{obj2, obj3});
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
