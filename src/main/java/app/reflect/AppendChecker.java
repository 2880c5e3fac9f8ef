/*
 * Reads the boolean returned by isAppend() of ch.qos.logback.core.FileAppender on a given
 * instance, through a Method looked up on first use and cached. Failures reach the caller as the
 * original throwables.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AppendChecker {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean isAppend(Object $this) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // An empty parameter array and boolean.class select the no-argument overload
                    // returning a primitive boolean.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.FileAppender"), "isAppend", new Class[0], boolean.class);
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // invoke boxes the primitive result, and the cast unboxes it again.
                return (Boolean)method.invoke($this);

            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getCause());

            } catch (IllegalAccessException ex) {
                throw sneakyThrow(ex.getCause());

            }
        } catch (Throwable undeclared) {
            // This also passes on the NoClassDefFoundError and any error raised by the lookup
            // itself.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
