/*
 * Returns the Context of a ServerSocketAppenderBase by calling getContext reflectively; the Method
 * is found once, made accessible and stored for every later call.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Fetches getContext from an ServerSocketAppenderBase instance by reflection. The Method is resolved once and kept
 * in a static field.
 */
public class ServerSocketAppenderBaseContextAccessor {

    /**
     * Set when the appender class is resolved, before findMethod runs.
     */
    private static Class cachedClass;

    private static Method cachedMethod;

    /**
     * Declaring NoSuchMethodException makes callers handle it, though rethrow can still pass on
     * other checked exceptions without declaring them.
     */
    public static Context contextOf(Object target) throws NoSuchMethodException {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    // Asks for a method whose return type is Context, so the cast below matches
                    // the type requested.
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
                    method = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.server.ServerSocketAppenderBase"),
                        "getContext",
                        paramTypes,
                        returnType
                    );
                    method.setAccessible(true);
                    // Stored only after setAccessible, so later calls can invoke at once.
                    cachedMethod = method;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // A target that is not a ServerSocketAppenderBase makes invoke throw
                // IllegalArgumentException, which reaches the caller unchanged.
                return (Context)method.invoke(target);
            } catch (InvocationTargetException invocationTargetException) {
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
        // Since T is erased, this throws the given object as it is instead of wrapping it.
        throw (T) thrown;
    }

}
