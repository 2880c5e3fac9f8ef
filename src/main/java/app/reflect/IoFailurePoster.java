/*
 * Forwards an exception to postIOFailure(IOException) of
 * ch.qos.logback.core.recovery.ResilientFileOutputStream on the given stream object, through a
 * Method resolved once and cached. Every failure is rethrown without wrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IoFailurePoster {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void postIOFailure(Object $this, Object e) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Only IOException and its subclasses fit the parameter type looked up here.
                    method = ReflectUtil.findMethod(cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.recovery.ResilientFileOutputStream"), "postIOFailure", new Class<?>[] { FunctionDelegateComparator.classForName("java.io.IOException") }, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;

                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // Passing any other type makes invoke throw IllegalArgumentException, which the
                // outer catch rethrows.
                method.invoke($this, e);

            } catch (InvocationTargetException ex) {
                // Exceptions thrown inside postIOFailure reach the caller directly.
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
        // The erased cast makes throwing a checked exception compile without a throws clause.
        throw (T)t;
    }
}
