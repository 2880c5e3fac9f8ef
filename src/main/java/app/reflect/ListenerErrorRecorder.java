/*
 * Reports an error to an SSL server socket appender by invoking its addError(String, Throwable)
 * method reflectively. On the first call the two parameter types and the declaring class
 * SSLServerSocketAppenderBase are loaded by name, the void method is matched and cached, and later
 * calls reuse it. Whatever is caught propagates through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ListenerErrorRecorder {

    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Passes message and throwable to addError(String, Throwable) on instance, resolved on SSLServerSocketAppenderBase.
     * message must be a String or null, and throwable a Throwable or null.
     */
    public static void addError(Object instance, Object message, Object throwable) {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The order String, Throwable matches the argument order used in invoke below.
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Throwable")};
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.SSLServerSocketAppenderBase");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "addError", parameterTypes, void.class);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke rejects an argument that is not an instance of its parameter type
                // with IllegalArgumentException; null passes for both.
                method.invoke(instance, message, throwable);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // The original throwable is thrown as is even though the signature declares nothing.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
} // end ListenerErrorRecorder
