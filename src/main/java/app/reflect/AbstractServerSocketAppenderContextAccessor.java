/*
 * Calls getContext on an appender reflectively and returns the result as a Context. On the first
 * call the class AbstractServerSocketAppender is found by name through
 * FunctionDelegateComparator.classForName, and the method is found through ReflectUtil.findMethod,
 * matched on name, no parameters and the Context return type. Later calls reuse the cached Method.
 * Exceptions raised inside getContext are unwrapped, and whatever is caught leaves through rethrow
 * unchanged, checked or not.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AbstractServerSocketAppenderContextAccessor {

    private static Class cachedClass;
    /**
     * Null until a lookup succeeds; a failed lookup leaves it null, so the next call looks up
     * again.
     */
    private static Method cachedMethod;

    /**
     * Reads getContext from instance through a cached Method and returns it as Context.
     */
    public static Context getContext(Object instance) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.AbstractServerSocketAppender");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getContext", parameterTypes, returnType);
                    // Lets invoke reach the method even if it is not public.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Context)method.invoke(instance);
            } catch (InvocationTargetException e) {
                // Unwraps so the caller sees what getContext itself threw.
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
} // end AbstractServerSocketAppenderContextAccessor
