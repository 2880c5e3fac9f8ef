/*
 * Toggles additivity on a logback classic Logger by calling setAdditive(boolean) through
 * reflection. The first call loads the class, finds the method, makes it accessible and caches it
 * in the static fields. Later calls go straight to Method.invoke, and any failure reaches the
 * caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AdditiveBridge {

    private static Class targetClass;
    /**
     * Stays null until both the lookup and setAccessible succeed, so a failed lookup is tried
     * again on the next call.
     */
    private static Method cachedMethod;

    /**
     * Calls setAdditive(boolean) on the given target through reflection, caching the looked-up method.
     */
    public static void setAdditive(Object target, boolean additive) {
        try {
            Class clazz = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
                    method = ReflectUtil.findMethod(clazz,
                            "setAdditive",
                            new Class[] {boolean.class}, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                method.invoke(target, additive);
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown inside setAdditive, so callers see it rather than
                // InvocationTargetException.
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
        // T is inferred as RuntimeException at the call site, so checked throwables pass the
        // compiler. The RuntimeException return type lets callers write throw sneakyThrow(...),
        // which shows the compiler that the path ends there.
        throw (T) thrown;
    }
}
