package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AbstractServerSocketAppenderErrorRecorder {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Forwards message and throwable to addError(String, Throwable) on instance. Nothing is
     * returned.
     */
    public static void addError(Object instance, Object message, Object throwable) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.AbstractServerSocketAppender");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "addError", parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For a void method invoke yields null, and that result is dropped.
                method.invoke(instance, message, throwable);
            } catch (InvocationTargetException e) {
                // Unwrapped so callers see addError's own exception.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // This method declares no exceptions, yet anything the target throws still reaches the
            // caller unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
} // end AbstractServerSocketAppenderErrorRecorder
