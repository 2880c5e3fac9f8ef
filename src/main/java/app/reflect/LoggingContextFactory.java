package app.reflect;

import ch.qos.logback.core.joran.util.ConfigurationWatchListUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class LoggingContextFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;

    /**
     * Creates a ConfigurationWatchListUtil through its declared no-argument constructor, cached after the first call.
     * Unlike the invokers that declare throws Throwable, this method declares nothing and still
     * lets any failure through.
     */
    public static ConfigurationWatchListUtil newLoggingContext() {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    constructor = (targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.ConfigurationWatchListUtil")).getDeclaredConstructor(new Class[0]);
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The zero-length argument array matches the empty parameter list given to
                // getDeclaredConstructor.
                return (ConfigurationWatchListUtil) constructor.newInstance(new Object[0]);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable th) {
            // rethrow never returns. Writing throw lets the compiler accept that the method ends
            // here.
            throw rethrow(th);
        }
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
