/*
 * Wraps an SSLServerSocket in a new SSLConfigurableServerSocket by calling its constructor
 * reflectively; the Constructor is found once and reused for every later call.
 */
package app.reflect;

import ch.qos.logback.core.net.ssl.SSLConfigurableServerSocket;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds an SSLConfigurableServerSocket through its constructor taking SSLServerSocket. getDeclaredConstructor finds it
 * even when it is not public.
 */
public class SslServerFactory {

    private static Class cachedClass;

    /**
     * Null until the constructor is found and made accessible; a failed lookup leaves it null so
     * the next call tries again.
     */
    private static Constructor cachedConstructor;

    public static SSLConfigurableServerSocket newSslServer(Object serverSocket) {
        try {
            Constructor constructor = cachedConstructor;
            if (constructor == null) {
                try {
                    constructor = (cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.ssl.SSLConfigurableServerSocket"))
                        .getDeclaredConstructor(FunctionDelegateComparator.classForName("javax.net.ssl.SSLServerSocket"));
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // newInstance can also throw InstantiationException or IllegalArgumentException,
                // and both reach the caller through the outer catch without being wrapped.
                return (SSLConfigurableServerSocket)constructor.newInstance(serverSocket);
            } catch (InvocationTargetException invocationTargetException) {
                // Throws the exception the constructor itself raised, so callers see that and not
                // the reflection wrapper.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
