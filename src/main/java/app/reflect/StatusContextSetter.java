/*
 * Looks up setContext(Context) on logback's FileUtil once, caches the Method statically, and
 * invokes it on self with context on each call. Failures from class loading, lookup or the call
 * leave through rethrow with their original type and no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls setContext on the given instance through reflection. */
public class StatusContextSetter {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    public static void setContext(Object self, Object context) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The Context type is loaded by name through the same helper, so the parameter
                    // match uses the class that helper resolves.
                    Class<?>[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")};
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.FileUtil");
                    method = ReflectUtil.findMethod(targetClass, "setContext", parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // self must be a non-null instance of the loaded target class and context null or
                // a Context, or invoke throws IllegalArgumentException or NullPointerException.
                method.invoke(self, context);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
