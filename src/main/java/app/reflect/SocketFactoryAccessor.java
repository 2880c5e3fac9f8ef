/*
 * Obtains the ServerSocketFactory a ServerSocketAppenderBase uses by invoking its
 * getServerSocketFactory method through reflection. On the first call the class and the
 * javax.net.ServerSocketFactory return type are loaded by name, and the matching no-argument
 * Method is cached. Exceptions from the target method are unwrapped before rethrow passes them on.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.net.ServerSocketFactory;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SocketFactoryAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Returns getServerSocketFactory() of instance, resolved on ServerSocketAppenderBase, as a
     * javax.net.ServerSocketFactory.
     */
    public static ServerSocketFactory getServerSocketFactory(Object instance) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            // The lookup happens only while cachedMethod is null, that is, until one lookup
            // succeeds.
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("javax.net.ServerSocketFactory");
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getServerSocketFactory", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // A missing class becomes an unchecked NoClassDefFoundError with the same
                    // message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A subclass instance works too, since invoke dispatches virtually to any
                // override.
                return (ServerSocketFactory)method.invoke(instance);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // rethrow never returns; its return type only lets this be a throw statement.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
} // end SocketFactoryAccessor
