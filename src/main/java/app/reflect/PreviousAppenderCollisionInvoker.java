/*
 * Calls the no-argument checkForCollisionsInPreviousRollingFileAppenders method of logback's
 * RollingFileAppender on the given object and returns its boolean result. The Method is looked up
 * once with a primitive boolean return type, made accessible, and cached statically; throwables
 * propagate unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PreviousAppenderCollisionInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean invokeCheckPreviousAppenderCollisions(Object target) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
                    method = ReflectUtil.findMethod(targetClass, "checkForCollisionsInPreviousRollingFileAppenders",
                            new Class[0], Boolean.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The boxed result from invoke is cast to Boolean and unboxed; a cause unwrapped
                // from InvocationTargetException propagates to the outer catch.
                return (Boolean) method.invoke(target, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
