/*
 * Returns what isRootLogger() reports for a ch.qos.logback.classic.Logger instance, calling it
 * through a Method looked up on first use and cached. Failures reach the caller as the original
 * throwables.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class RootLoggerChecker {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean isRootLogger(Object $this) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The empty parameter array and boolean.class pick the no-argument method
                    // returning a primitive boolean.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger"), "isRootLogger", new Class[0], boolean.class);
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The boxed Boolean from invoke is unboxed to the return type.
                return (Boolean)method.invoke($this);

            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getCause());

            } catch (IllegalAccessException ex) {
                throw sneakyThrow(ex.getCause());

            }
        } catch (Throwable undeclared) {
            // The Error from a missing class passes through here as well.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
