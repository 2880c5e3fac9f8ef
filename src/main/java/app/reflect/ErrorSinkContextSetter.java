/*
 * Looks up setContext(Context) on logback's InterruptUtil the first time it runs, holds the Method
 * in a static field, and afterwards invokes it directly on self with the supplied context. Any
 * failure, checked or not, leaves through rethrow with its original type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/** Calls setContext on the given instance through reflection. */
public class ErrorSinkContextSetter {
    private static Class<?> targetClass = null;
    private static Method cachedMethod = null;
    public static void setContext(Object self, Object context) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The parameter type is loaded by name through the same helper as the target
                    // class, so the lookup matches the Context class that helper resolves.
                    Class<?>[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.Context")};
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.InterruptUtil");
                    method = ReflectUtil.findMethod(targetClass, "setContext", parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // self must be a non-null instance of the loaded target class and context null or
                // a Context, or invoke throws before setContext runs.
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
