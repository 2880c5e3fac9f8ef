/*
 * Returns the SSL configuration of an SSL server socket appender by invoking getSsl reflectively.
 * The first call loads SSLServerSocketAppenderBase and the SSLConfiguration return type by name,
 * finds the no-argument Method, makes it accessible and caches it. Exceptions thrown by getSsl
 * reach the caller in their original form.
 */
package app.reflect;

import ch.qos.logback.core.net.ssl.SSLConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SslAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Returns getSsl() of instance as SSLConfiguration. The method is looked up on SSLServerSocketAppenderBase.
     */
    public static SSLConfiguration getSsl(Object instance) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLConfiguration");
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.SSLServerSocketAppenderBase");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getSsl", parameterTypes, returnType);
                    method.setAccessible(true);
                    // Stored only after setAccessible succeeds, so any Method read from the cache
                    // has already been made accessible.
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null configuration is returned as null; the cast only checks the type of a
                // non-null result.
                return (SSLConfiguration)method.invoke(instance);
            } catch (InvocationTargetException e) {
                // Unwraps so callers see what getSsl threw.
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
} // end SslAccessor
