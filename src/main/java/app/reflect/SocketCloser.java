/*
 * Closes a java.net.ServerSocket by calling the closeQuietly(ServerSocket) method of logback's
 * CloseUtil through reflection. The Method is resolved and cached on first use. Any throwable from
 * the lookup or the call is rethrown unchanged, though the method declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SocketCloser {
    private static Class targetClass;
    private static Method targetMethod;

    public static void closeQuietly(Object obj) {
        Method method;
        try {
            method = targetMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.CloseUtil"), "closeQuietly", new Class[]{FunctionDelegateComparator.classForName("java.net.ServerSocket")}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke ignores its receiver when the Method is static, so targetClass here has
                // no effect on the call; obj must be a ServerSocket or null.
                method.invoke(targetClass, new Object[]{obj});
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
