/*
 * Reads the Context of an SSL server socket appender by calling getContext reflectively, with the
 * Method looked up on SSLServerSocketAppenderBase instead of AbstractServerSocketAppender. Both
 * the class and the return type are loaded by name on the first call, and the matched Method is
 * kept in a static field. Exceptions raised by getContext are unwrapped before leaving through
 * rethrow.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ListenerContextAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Returns the result of getContext() on instance, resolved on SSLServerSocketAppenderBase, cast to Context.
     */
    public static Context getContext(Object instance) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // A failed lookup stores nothing, so the lookup is retried on every call until it
            // succeeds.
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.SSLServerSocketAppenderBase");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getContext", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Converts the checked lookup failure to an Error that keeps the original
                    // message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Context)method.invoke(instance);
            } catch (InvocationTargetException e) {
                // Unwraps so callers see the exception from getContext itself.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
} // end ListenerContextAccessor
