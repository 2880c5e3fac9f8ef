/*
 * Calls the no-argument checkForFileAndPatternCollisions method of logback's RollingFileAppender
 * on the given object and returns its boolean result. The Method is resolved on first use with a
 * primitive boolean return type, made accessible, and held in a static field; failures from the
 * lookup or the call are rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FilePatternCollisionInvoker {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean invokeCheckFilePatternCollisions(Object target) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.RollingFileAppender");
                    // Boolean.TYPE is the primitive boolean class, the declared return type being
                    // looked for, not java.lang.Boolean.
                    method = ReflectUtil.findMethod(targetClass, "checkForFileAndPatternCollisions", new Class[0],
                            Boolean.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // invoke boxes the primitive result into a Boolean, which is cast and then unboxed
                // for the return.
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
