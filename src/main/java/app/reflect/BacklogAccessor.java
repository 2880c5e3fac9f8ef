/*
 * Fetches the backlog setting of a ServerSocketAppenderBase through its getBacklog method, looked
 * up reflectively on the first call and cached in static fields. The lookup requires the boxed
 * java.lang.Integer return type, not primitive int. The value may therefore come back null and is
 * passed to the caller as an Integer without unboxing. Whatever is caught at the outer level
 * reaches the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class BacklogAccessor {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static Integer getBacklog(Object instance) throws NoSuchMethodException {
        try {
            Class clazz = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[]{};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Integer");
                    clazz = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase");
                    cachedClass = clazz;
                    method = ReflectUtil.findMethod(clazz, "getBacklog", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    // Turns a missing class into an unchecked error carrying the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Integer)method.invoke(instance);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // The NoSuchMethodException in the signature is not thrown directly; whatever was
            // caught is thrown as is.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
} // end BacklogAccessor
