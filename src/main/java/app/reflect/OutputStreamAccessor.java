/*
 * Fetches the OutputStream returned by getOutputStream() of ch.qos.logback.core.FileAppender on
 * the given instance through reflection. The Method is resolved on first use and cached, and
 * errors propagate as the original throwables.
 */
package app.reflect;

import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class OutputStreamAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static OutputStream getOutputStream(Object $this) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The return type passed to the lookup is java.io.OutputStream, the same type
                    // as the cast below.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.FileAppender"), "getOutputStream", new Class[0], FunctionDelegateComparator.classForName("java.io.OutputStream"));
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // invoke dispatches on the runtime class of the instance, so an override of
                // getOutputStream in a subclass is the one that runs.
                return (OutputStream)method.invoke($this);

            } catch (InvocationTargetException ex) {
                throw sneakyThrow(ex.getCause());

            } catch (IllegalAccessException ex) {
                throw sneakyThrow(ex.getCause());

            }
        } catch (Throwable undeclared) {
            // Errors from the lookup or from setAccessible pass through here unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
