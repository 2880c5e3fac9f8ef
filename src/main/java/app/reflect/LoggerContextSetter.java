/*
 * Looks up setContext(Context) on logback's ContextUtil on first use, caches the Method, and
 * invokes it on instance with context on every call. Exceptions from loading, lookup and the call
 * itself leave through rethrow with their original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls setContext on the given instance through reflection. */
public class LoggerContextSetter {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    public static void setContext(Object instance, Object context) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")};
                    // Assigned before the lookup, so it can be set even when cachedMethod stays
                    // null after a failure.
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.ContextUtil");
                    method = ReflectUtil.findMethod(targetClass, "setContext", parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For example, if setContext throws IllegalStateException, the
                // InvocationTargetException around it is unwrapped below and the caller receives
                // IllegalStateException itself.
                method.invoke(instance, context);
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
