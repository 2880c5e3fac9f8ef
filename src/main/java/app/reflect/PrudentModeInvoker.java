/*
 * Reads the prudent flag from logback's RollingFileAppender by reflectively calling its
 * no-argument isPrudent method on the given object. The Method is found once, made accessible, and
 * cached in a static field, and every throwable is rethrown undeclared, so callers need no throws
 * clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PrudentModeInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean invokeIsPrudent(Object target) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
                    // The lookup names RollingFileAppender as the class to search, with no
                    // parameters and a primitive boolean result.
                    method = ReflectUtil.findMethod(targetClass, "isPrudent", new Class[0], Boolean.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // Unboxing the returned Boolean gives the result.
                return (Boolean) method.invoke(target, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
