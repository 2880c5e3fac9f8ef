/*
 * Calls preprocess with an ILoggingEvent on a logback AsyncAppender instance through reflection.
 * The parameter type and class are resolved by name on the first call, and the void Method is
 * cached in a static field. Beyond the declared NoSuchMethodException, every Throwable, including
 * those thrown by preprocess, reaches the caller through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class PreprocessInvoker {

    static private Class targetClass;
    static private Method cachedMethod;

    static public void preprocess(
            final Object target,
            final Object arg)
            throws NoSuchMethodException
    {
        try {
            Class clsTarget = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ILoggingEvent")};
                    clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.AsyncAppender");
                    method = ReflectUtil.findMethod(clsTarget, "preprocess", paramTypes, Void.TYPE);
                    method.setAccessible(true);

                    // Cached after setAccessible, so a failed lookup is retried instead of leaving
                    // a half-prepared Method.
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // target must be an AsyncAppender instance and arg an ILoggingEvent or null; the
                // void result is discarded.
                method.invoke(target, arg);

                return;
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }catch (Throwable t) { throw rethrow(t); }
    }

    // Throws any throwable without declaring it.
    static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
