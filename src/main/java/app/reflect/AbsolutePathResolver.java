/*
 * Invokes getAbsoluteFilePath(String) of ch.qos.logback.core.FileAppender on the given instance
 * through reflection and returns the String it yields. The Method is looked up once and cached in
 * a static field, and any failure reaches the caller as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AbsolutePathResolver {

    private static Class cachedClass;
    /**
     * Stays null until the first successful lookup, so later calls skip the lookup.
     */
    private static Method cachedMethod;

    public static String getAbsoluteFilePath(Object $this, Object relFile) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.FileAppender"), "getAbsoluteFilePath", new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.String") }, FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    // The checked lookup failure becomes an Error, and the outer catch passes it
                    // on unchanged.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                return (String)method.invoke($this, relFile);

            } catch (InvocationTargetException ex) {
                // Unwrapping means callers see the exception thrown by getAbsoluteFilePath itself,
                // not the reflective wrapper.
                throw sneakyThrow(ex.getCause());

            } catch (IllegalAccessException ex) {
                throw sneakyThrow(ex.getCause());

            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to the erased type parameter is unchecked, so checked throwables pass through.
        // The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T)t;
    }
}
